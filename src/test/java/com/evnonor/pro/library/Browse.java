package com.evnonor.pro.library;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the library tests do as a user: start the app, open screens, tap rows, read rows. */
final class Browse {

    /** The file the service last started playing, from its messages to the main screen. */
    static String played;

    private Browse() {
    }

    /** Start.addSongs() and Start.launch(), storage access granted, FileAsync run in place. */
    static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launchAsked();
    }

    /** As launch(), with storage access not granted yet. */
    static Activity launchAsked() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Start.addSongs();
        Activity main = Start.launch();
        played = null;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            boolean play;

            @Override
            public void onReceive(Context context, Intent intent) {
                // The service sends "play" before the track's "setinfo".
                if ("play".equals(intent.getStringExtra("event"))) {
                    play = true;
                } else if ("setinfo".equals(intent.getStringExtra("event"))) {
                    played = play ? intent.getStringExtra("mpath") : null;
                    play = false;
                }
            }
        }, new IntentFilter("mplayerserviceG"));
        return main;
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

    /** Hands the MainActivity intent the app started to the running main screen (singleTask). */
    static Intent backToMain(Activity main) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !main.getClass().getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("main screen not started: " + intent);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        idle();
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger tap on a row (lists that listen through RecyclerItemClickListener). */
    static void tap(RecyclerView list, int position) {
        texts(list, R.id.folderlist_recycler_view_name);
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Texts of the view with this id in each shown row, in list order. */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static List<String> songs(RecyclerView list) {
        return texts(list, R.id.foldersonglist_recycler_view_name);
    }

    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Clicks the view with this id in the row at position of a song list. */
    static void click(RecyclerView list, int position, int id) {
        songs(list);
        row(list, position).findViewById(id).performClick();
        idle();
    }

    /** Absolute path of a file under the device's Music folder, e.g. "Rock/night.mp3". */
    static String music(String file) {
        return new File(Environment.getExternalStorageDirectory(), "Music/" + file).getAbsolutePath();
    }

    static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.main_musictext)).getText().toString();
    }

    /** The main screen's "Next" button. */
    static void pressNext(Activity main) {
        find(main.getWindow().getDecorView(), main.getString(R.string.btn_next)).performClick();
        idle();
    }

    /** The main screen's song title area, which opens the current song list. */
    static void openSongList(Activity main) {
        ((View) main.findViewById(R.id.main_musictext).getParent()).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
