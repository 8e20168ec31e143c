package com.evnonor.pro.control;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's start for the control tests: songs in the library, the app started, "play" pressed on
 * the main screen, so the first song of the list, Blue Morning, plays.
 */
final class Playing {

    static final String[] TITLES = {"Highway Song", "Night Drive", "Blue Morning"};

    final Activity main;
    private final List<String> paths;
    private final List<MediaPlayer> players = new ArrayList<>();

    Playing() {
        paths = Start.addSongs();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main = Start.launch();
        main.findViewById(R.id.main_musicplaybutton).performClick();
        idle(0);
    }

    /** The title of the song a player really plays, or null when none plays. */
    String song() {
        for (MediaPlayer player : players) {
            for (int i = 0; i < paths.size(); i++) {
                if (shadowOf(player).isReallyPlaying() && DataSource.toDataSource(paths.get(i)).equals(shadowOf(player).getDataSource())) {
                    return TITLES[i];
                }
            }
        }
        return null;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
