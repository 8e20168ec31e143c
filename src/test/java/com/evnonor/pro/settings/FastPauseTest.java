/*
 * Checks the fast pause setting: it starts off, a tap on its switch turns it on, and with it on a
 * second press of play leaves the player prepared at the same position instead of paused. Every
 * MediaPlayer the app creates is captured through ShadowMediaPlayer's create listener, and the one
 * in PREPARED state after launch is taken as the app's player. Main-looper time is advanced by
 * hand after each press so that playback actually moves on.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.settingactivity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastPauseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call opens a fresh SettingsActivity from the intent the menu click recorded, so reading
     * the switch again after a click shows whether the setting was stored, not just the old
     * switch's state.
     */
    private Switch openSettings(Activity main) {
        shadowOf(main).clickMenuItem(R.id.menuhome_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return settings.findViewById(R.id.setting_fastpause);
    }

    /**
     * Clicks, then runs the main looper for the given seconds; ShadowMediaPlayer moves its
     * playback position with that clock, so this simulates seconds of play.
     */
    private static void press(View button, int seconds) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void fastPauseIsSwitchedInSettingsAndObeyedByPause() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Start.addSongs();
        Activity main = Start.launch();
        View play = main.findViewById(R.id.main_musicplaybutton);
        ShadowMediaPlayer player = null;
        // If more than one player is prepared the last one found wins; if none is, player stays
        // null and the first state check throws.
        for (MediaPlayer created : players) {
            if (shadowOf(created).getState() == State.PREPARED) {
                player = shadowOf(created);
            }
        }

        assertFalse(openSettings(main).isChecked());
        press(play, 3);
        press(play, 1);
        assertEquals(State.PAUSED, player.getState());

        openSettings(main).performClick();
        assertTrue(openSettings(main).isChecked());
        press(play, 5);
        int position = player.getCurrentPositionRaw();
        press(play, 1);
        // fast pause reloads the song without playing it and seeks back to where it was
        assertEquals(State.PREPARED, player.getState());
        assertEquals(position, player.getCurrentPositionRaw());
        // Play ran 3 s, paused, then ran 5 s more, so the position is about 3000 + 5000 = 8000 ms;
        // above 7000 shows the reload kept the earlier progress instead of starting from zero.
        assertTrue(position > 7000);
    }
}
