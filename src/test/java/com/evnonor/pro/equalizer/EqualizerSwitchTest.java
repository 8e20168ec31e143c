/*
 * Toggles the equalize_on switch off and on. It checks that the equalizer and the bass boost
 * follow the switch, that the first page's columns dim to 0.3 alpha while it is off and return to
 * 1, and that the off state is stored under "equalizer_on".
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class EqualizerSwitchTest {

    @Test
    public void switchTurnsEffectsOffAndOnAndDimsBands() {
        EqualizerScreen eq = new EqualizerScreen();
        Switch on = eq.activity.findViewById(R.id.equalize_on);
        assertTrue(on.isChecked());
        assertTrue(eq.equalizer().getEnabled());

        on.performClick();
        // settle waits for the background tasks that the click queued before the effects are
        // checked.
        EqualizerScreen.settle();
        assertFalse(eq.equalizer().getEnabled());
        assertFalse(eq.bassBoost().getEnabled());
        assertEquals(0.3f, eq.activity.findViewById(R.id.equalizer_tab1gen).getAlpha(), 0.001f);
        // The default of true makes the check fail if the key was never written.
        assertFalse(Cache.getInstance().getBoolean("equalizer_on", true));

        on.performClick();
        EqualizerScreen.settle();
        assertTrue(eq.equalizer().getEnabled());
        assertTrue(eq.bassBoost().getEnabled());
        assertEquals(1f, eq.activity.findViewById(R.id.equalizer_tab1gen).getAlpha(), 0.001f);
    }
}
