/*
 * Checks that equalizer settings outlive the screen and the service. Bands, bass, mono and balance
 * are set through the screen and the equalizer is switched off. Then the screen and the service
 * are destroyed and a fresh service is created. Its effects and player must come up with the
 * stored values, while band 1, never touched, stays at 0.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.view.View;
import android.widget.SeekBar;

import com.evnonor.pro.R;
import com.evnonor.pro.service.MPlayerService;
import com.evnonor.pro.singleton.util.GlobalMediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class ServiceRestartTest {

    @Test
    public void savedSettingsAreAppliedWhenTheServiceStartsAgain() {
        EqualizerScreen eq = new EqualizerScreen();
        View band0 = eq.column(1);
        EqualizerScreen.tap(band0, band0.getWidth() / 2f, 0);
        View bass = eq.column(0);
        EqualizerScreen.tap(bass, bass.getWidth() / 2f, 0);
        SeekBar mono = eq.activity.findViewById(R.id.equalizer_mono);
        // Taps at the far right of the mono slider and at the left edge of the balance slider.
        // Below they show up as a virtualizer strength of 1000 and left and right volumes of 2 and
        // 0.
        EqualizerScreen.tap(mono, mono.getWidth() - 1, mono.getHeight() / 2f);
        SeekBar balance = eq.activity.findViewById(R.id.equalizer_balance);
        EqualizerScreen.tap(balance, 0, balance.getHeight() / 2f);
        // This click leaves the equalizer disabled, and the restarted service must keep it that
        // way.
        eq.activity.findViewById(R.id.equalize_on).performClick();
        EqualizerScreen.settle();
        eq.screen.pause().stop().destroy();
        eq.service.destroy();

        // Nothing from the first service is reused, so every value checked below has to come from
        // what was stored before it was destroyed.
        GlobalMediaController again = EqualizerScreen.playing(Robolectric.buildService(MPlayerService.class).create().get());
        Equalizer equalizer = (Equalizer) again.getEqualizer();
        assertFalse(equalizer.getEnabled());
        assertEquals(1500, equalizer.getBandLevel((short) 0));
        assertEquals(0, equalizer.getBandLevel((short) 1));
        assertEquals(1000, ((BassBoost) again.getBassBoost()).getRoundedStrength());
        assertEquals(1000, ((Virtualizer) again.getVirtualizer()).getRoundedStrength());
        assertEquals(2f, shadowOf((MediaPlayer) again.getPlayer()).getLeftVolume(), 0.001f);
        assertEquals(0f, shadowOf((MediaPlayer) again.getPlayer()).getRightVolume(), 0.001f);
    }
}
