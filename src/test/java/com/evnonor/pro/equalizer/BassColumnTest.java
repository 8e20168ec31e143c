/*
 * Taps the top of the bass column and checks that the bass boost strength goes from 700 to 1000
 * and that the cache stores 100 under "equalizer_bass".
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class BassColumnTest {

    @Test
    public void bassColumnSetsTheBassBoost() {
        EqualizerScreen eq = new EqualizerScreen();
        assertEquals(700, eq.bassBoost().getRoundedStrength());

        // Column 0 is bass, and a tap at y 0 hits its top, the highest setting.
        View bass = eq.column(0);
        EqualizerScreen.tap(bass, bass.getWidth() / 2f, 0);
        assertEquals(1000, eq.bassBoost().getRoundedStrength());
        assertEquals(100, Cache.getInstance().getInt("equalizer_bass", -1));
    }
}
