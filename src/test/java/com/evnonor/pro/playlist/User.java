package com.evnonor.pro.playlist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the playlist tests do as a user: start the app, open screens, tap rows, read rows. */
public final class User {

    private User() {
    }

    /** Songs of Start.addSongs() with storage access granted and FileAsync run in place. */
    static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Start.addSongs();
        return Start.launch();
    }

    /** Starts the activity the app asked for last, as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void tap(RecyclerView list, int position) {
        touch(list, position, 50);
    }

    public static void longPress(RecyclerView list, int position) {
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, int position, long holdMs) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Row texts of a list by the row view id, in order. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static List<String> songs(Activity songList) {
        return texts((RecyclerView) songList.findViewById(R.id.recycler_foldersonglist), R.id.foldersonglist_recycler_view_name);
    }

    /** Opens the library's row (0 all songs, 1 playlists, 2 queue, 3 albums, 4 artists) from the main screen. */
    static <T extends Activity> T library(Activity main, int row, Class<T> type) {
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        RecyclerView list = next(FoldersLibraryActivity.class).findViewById(R.id.folderslibrary_tab2_recycler_view);
        texts(list, R.id.folderlist_recycler_view_name);
        tap(list, row);
        return next(type);
    }

    /** The playlist screen from the main screen's menu. */
    static PlaylistActivity playlists(Activity main) {
        shadowOf(main).clickMenuItem(R.id.menuhome_playlist);
        return next(PlaylistActivity.class);
    }

    static List<String> rows(PlaylistActivity screen, int id) {
        return texts((RecyclerView) screen.findViewById(R.id.playlist_recycler_view), id);
    }

    /** Taps a row of the playlist, album or artist screen and returns the song list it opens. */
    static FoldersonglistActivity open(PlaylistActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.playlist_recycler_view);
        texts(list, R.id.folderlist_recycler_view_name);
        tap(list, position);
        return next(FoldersonglistActivity.class);
    }

    /** Song dialog of a song list row: "playlist", then the playlist at playlistPosition. */
    static void addToPlaylist(Activity songList, int position, int playlistPosition) {
        more(songList, position).findViewById(R.id.foldersongdialog_playlist).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(playlistPosition);
        idle();
    }

    /** Song dialog of a song list row: one of its buttons by id. */
    static void press(Activity songList, int position, int button) {
        more(songList, position).findViewById(button).performClick();
        idle();
    }

    /** Presses the row's "more" button in a song list and returns the song dialog it opens. */
    private static Dialog more(Activity songList, int position) {
        RecyclerView list = songList.findViewById(R.id.recycler_foldersonglist);
        texts(list, R.id.foldersonglist_recycler_view_name);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.foldersongclickbut).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
