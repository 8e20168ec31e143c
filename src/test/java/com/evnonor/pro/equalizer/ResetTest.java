/*
 * Checks the equalizer screen's reset button. One band is raised to the top of its range, then
 * reset. The band's effect level, its slider and its cached value must all return to the default,
 * and the media player made during the reset must be released.
 */
package com.evnonor.pro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceEqualizer.class)
public class ResetTest {

    @Test
    public void resetPutsTheBandsBack() {
        EqualizerScreen eq = new EqualizerScreen();
        View band0 = eq.column(1);
        // A tap at the top middle of band 0's column sets it to 1500, the top of the -1500..1500
        // range that ShadowDeviceEqualizer reports.
        EqualizerScreen.tap(band0, band0.getWidth() / 2f, 0);
        assertEquals(1500, eq.equalizer().getBandLevel((short) 0));

        List<MediaPlayer> made = new ArrayList<>();
        // From here on, every MediaPlayer created is collected, so made.get(0) is the first player
        // created by the reset click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        eq.activity.findViewById(R.id.equalizer_resetbutn).performClick();
        EqualizerScreen.settle();
        // the player made to read the default levels is let go with its effects
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
        assertEquals(0, eq.equalizer().getBandLevel((short) 0));
        // Slider progress is the level plus 1500, so level 0 shows as 1500, and the cache keeps
        // that progress value rather than the level.
        assertEquals(1500, ((SeekBar) band0).getProgress());
        assertEquals(1500, Cache.getInstance().getInt("equalizer_band_0", -1));
    }
}
