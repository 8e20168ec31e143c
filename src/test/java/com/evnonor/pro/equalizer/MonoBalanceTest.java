/*
 * Taps the right end of the mono seek bar and the left end of the balance seek bar, then checks
 * the playing player's effects. Full mono sets the virtualizer strength to 1000 and caches 100,
 * and balance all the way left sets the player's volumes to 2 on the left and 0 on the right and
 * caches 0.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class MonoBalanceTest {

    @Test
    public void monoSetsTheVirtualizerAndBalanceTheChannels() {
        EqualizerScreen eq = new EqualizerScreen();
        // Both channels start at a volume of 1.
        assertEquals(1f, shadowOf(eq.player()).getLeftVolume(), 0.001f);
        assertEquals(1f, shadowOf(eq.player()).getRightVolume(), 0.001f);

        SeekBar mono = eq.activity.findViewById(R.id.equalizer_mono);
        // x at width minus 1 is the last pixel inside the bar, its maximum.
        EqualizerScreen.tap(mono, mono.getWidth() - 1, mono.getHeight() / 2f);
        assertEquals(1000, eq.virtualizer().getRoundedStrength());
        assertEquals(100, Cache.getInstance().getInt("equalizer_monoprogress", -1));

        // all the way left: only the left channel
        SeekBar balance = eq.activity.findViewById(R.id.equalizer_balance);
        // x 0 is the left end of the balance bar, its minimum.
        EqualizerScreen.tap(balance, 0, balance.getHeight() / 2f);
        assertEquals(2f, shadowOf(eq.player()).getLeftVolume(), 0.001f);
        assertEquals(0f, shadowOf(eq.player()).getRightVolume(), 0.001f);
        assertEquals(0, Cache.getInstance().getInt("mediaplayer_balance", -1));
    }
}
