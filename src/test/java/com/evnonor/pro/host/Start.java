/*
 * Runs the app's start-up under Robolectric as a standalone program, and offers the same steps to
 * tests. main runs the nested Run test through JUnit, prints every failure's trace and exits with
 * 0 or 1. Run adds the songs, then calls launch, which walks from the launcher activity to the
 * main screen. It then prints the texts collected by visibleTexts and saves the image drawn by
 * screenshot. findText and collect both walk the view tree depth first.
 */
package com.evnonor.pro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.service.MPlayerService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not a test): Robolectric is the host. It adds a few songs made for
 * the run to the media library stand-in, starts the service the app asks for and the launcher
 * activity, presses the intro's "Done", follows each started activity to the main screen, prints
 * what that screen shows and saves a PNG screenshot of it.
 */
public class Start {

    public static void main(String[] args) {
        // Run must go through JUnitCore so that the Robolectric runner sets up the Android
        // environment before it runs.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with status 1 when any failure was reported, so a shell can tell that the run
        // failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make drawing onto a Bitmap produce real pixels for the screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            addSongs();
            Activity main = launch();
            if (!(main instanceof MainActivity)) {
                throw new AssertionError("main screen not reached, stopped at " + main);
            }
            System.out.println("Main screen (" + main.getClass().getName() + ") shows:");
            for (String text : visibleTexts(main)) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + screenshot(main, new File("target/start-screen.png")).getAbsolutePath());
        }
    }

    /** Songs in two folders of the device's music, two albums and two artists. */
    public static List<String> addSongs() {
        MediaLibrary.register();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        List<String> paths = new ArrayList<>();
        paths.add(MediaLibrary.addSong(new File(music, "Rock"), "highway.mp3", "Highway Song", "The Riders", "Open Roads", 185000));
        paths.add(MediaLibrary.addSong(new File(music, "Rock"), "night.mp3", "Night Drive", "The Riders", "Open Roads", 214000));
        paths.add(MediaLibrary.addSong(new File(music, "Jazz"), "blue.mp3", "Blue Morning", "Anna Keys", "Quiet Hours", 242000));
        return paths;
    }

    /**
     * The host's part of a start: creates the service the application asked for, starts the
     * launcher activity and each activity started after it, pressing "Done" on a first intro.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes only the first service start the application has asked for so far; the result is
        // null when it asked for none.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            // Creates the service with that intent and delivers one start command, with flags 0
            // and start id 1.
            Robolectric.buildService(MPlayerService.class, service).create().startCommand(0, 1);
        }
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // At most five hops. The loop stops early at the main screen, or when no further activity
        // was started.
        for (int i = 0; i < 5 && !(current instanceof MainActivity); i++) {
            View done = findText(current.getWindow().getDecorView(), "Done");
            if (done != null && !current.isFinishing()) {
                done.performClick();
            }
            // Advances the paused main looper by two seconds of virtual time, so that posted and
            // delayed work runs before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            current = start(next);
        }
        // One more second lets the last screen finish its posted work. The activity returned may
        // not be the main screen if the chain stopped early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return current;
    }

    static Activity start(Intent intent) {
        try {
            // The started intent names its activity class, which is loaded by name; asSubclass
            // throws ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, post-create and resume, and makes
            // it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches. Only
        // shown views count, and the first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Empty and hidden text views are skipped, and texts come out in depth-first order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a size, since createBitmap throws for a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile gives even a bare file name a parent directory that mkdirs can create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
