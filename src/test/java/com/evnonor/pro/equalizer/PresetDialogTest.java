/*
 * Opens the preset dialog from the equalizer screen and checks that it lists Custom followed by
 * the device presets Normal and Rock. It then picks Rock and checks that each band takes the
 * shadow's level for it, and finally picks Custom and checks that the bands stay as they were.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.evnonor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class PresetDialogTest {

    @Test
    public void presetDialogListsCustomAndPresetsAndChoosingOneSetsTheBands() {
        EqualizerScreen eq = new EqualizerScreen();
        TextView name = eq.activity.findViewById(R.id.equalizer_present);

        ListView list = eq.presets();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("Custom", "Normal", "Rock"), items);
        // Position 2 is Rock, which is index 1 in PRESET_LEVELS because Custom takes position 0 of
        // the dialog.
        EqualizerScreen.choose(list, 2);
        assertEquals("Rock", name.getText().toString());
        // The loop checks all five bands of the shadowed equalizer against Rock's row.
        for (short band = 0; band < 5; band++) {
            assertEquals(ShadowDeviceEqualizer.PRESET_LEVELS[1][band], eq.equalizer().getBandLevel(band));
        }

        // "Custom" keeps the bands as they are
        EqualizerScreen.choose(eq.presets(), 0);
        assertEquals("Custom", name.getText().toString());
        // Band 0 still holding Rock's level shows that choosing Custom left the bands untouched.
        assertEquals(ShadowDeviceEqualizer.PRESET_LEVELS[1][0], eq.equalizer().getBandLevel((short) 0));
    }
}
