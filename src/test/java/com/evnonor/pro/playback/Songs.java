package com.evnonor.pro.playback;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Steps the playback tests share: open the song list, tap a song, find the player of a file. */
final class Songs {
    private static final List<MediaPlayer> players = new ArrayList<>();

    private Songs() {
    }

    /** Call before Start.launch(): keeps every MediaPlayer the app creates from then on. */
    static void watchPlayers() {
        players.clear();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    /** The first player holding path: the service's (the video page's own player comes later). */
    static ShadowMediaPlayer player(String path) {
        for (MediaPlayer player : players) {
            if (DataSource.toDataSource(path).equals(shadowOf(player).getDataSource())) {
                return shadowOf(player);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the main screen's song-list row and returns the intent it starts. */
    static Intent openList(Activity main) {
        ((View) main.findViewById(R.id.main_musictext).getParent()).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the song list of intent list, taps its row-th song and hands the intent that starts
     * to main, as the single-task main screen gets it.
     */
    static void pick(Activity main, Intent list, int row) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity songs = Robolectric.buildActivity(FoldersonglistActivity.class, list).setup().get();
        RecyclerView rows = (RecyclerView) songs.findViewById(R.id.recycler_foldersonglist);
        // The list loads on an AsyncTask thread.
        for (int i = 0; i < 100 && rows.getChildCount() <= row; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
        }
        rows.getChildAt(row).findViewById(R.id.foldersonglistln1).performClick();
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
