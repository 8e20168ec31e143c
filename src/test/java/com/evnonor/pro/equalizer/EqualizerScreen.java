package com.evnonor.pro.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.equalizeractivity.EqualizerActivity;
import com.evnonor.pro.service.MPlayerService;
import com.evnonor.pro.singleton.util.GlobalMediaController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The user's way to the equalizer: songs in the library, the service the app asked for (built
 * here, as Start.launch would, to keep a handle on it), the main screen, menu "Equalizer".
 */
final class EqualizerScreen {

    final ServiceController<MPlayerService> service;
    final Activity main;
    final ActivityController<EqualizerActivity> screen;
    final EqualizerActivity activity;

    EqualizerScreen() {
        Start.addSongs();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        main = Start.launch();
        screen = open(main);
        activity = screen.get();
    }

    static ActivityController<EqualizerActivity> open(Activity main) {
        shadowOf(main).clickMenuItem(R.id.menuhome_equalizer);
        ActivityController<EqualizerActivity> screen = Robolectric.buildActivity(EqualizerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        return screen;
    }

    /** The controller of the service's player: the one that plays. */
    static GlobalMediaController playing(MPlayerService service) {
        return ReflectionHelpers.getField(service, "mGlobalMediaController");
    }

    Equalizer equalizer() {
        return (Equalizer) playing(service.get()).getEqualizer();
    }

    BassBoost bassBoost() {
        return (BassBoost) playing(service.get()).getBassBoost();
    }

    Virtualizer virtualizer() {
        return (Virtualizer) playing(service.get()).getVirtualizer();
    }

    MediaPlayer player() {
        return (MediaPlayer) playing(service.get()).getPlayer();
    }

    /** Page 1 column i, left to right: bass, then one per band (no preamp with android effects). */
    View column(int i) {
        return ((ViewGroup) ((LinearLayout) activity.findViewById(R.id.equalizer_tab1gen)).getChildAt(i)).getChildAt(0);
    }

    /** Taps the preset row and returns the list of the dialog it opens. */
    ListView presets() {
        activity.findViewById(R.id.equalizer_presentclick).performClick();
        settle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Waits for the EqualizerAsync tasks queued so far, then runs what they posted to the main thread. */
    static void settle() {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
