/*
 * Taps the top of the second band column on the equalizer screen and checks that only band 1 of
 * the playing equalizer rises, to 1500, while band 0 stays at 0, the cache stores 3000 under
 * "equalizer_band_1" and the preset name turns to "Custom".
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class BandSliderTest {

    @Test
    public void draggingBandToTopRaisesItOnThePlayingEqualizer() {
        EqualizerScreen eq = new EqualizerScreen();
        assertEquals(0, eq.equalizer().getBandLevel((short) 1));

        // Column 0 is bass, so column 2 is band 1.
        View band1 = eq.column(2);
        // y 0 is the column's top edge, its highest setting.
        EqualizerScreen.tap(band1, band1.getWidth() / 2f, 0);

        assertEquals(1500, eq.equalizer().getBandLevel((short) 1));
        assertEquals(0, eq.equalizer().getBandLevel((short) 0));
        assertEquals(3000, Cache.getInstance().getInt("equalizer_band_1", -1));
        assertEquals("Custom", ((TextView) eq.activity.findViewById(R.id.equalizer_present)).getText().toString());
    }
}
