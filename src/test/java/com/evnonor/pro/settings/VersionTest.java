/*
 * Checks the version check at start: the app asks BackEnd with its package and version code 1, and
 * when the back end's lowest version is above that it opens VersionActivity. On that screen back
 * does nothing and OK opens the store page. With the lowest version equal to 1, or with no back
 * end running, no update screen appears and the main screen stays open.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evnonor.pro.R;
import com.evnonor.pro.host.BackEnd;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.VersionActivity;
import com.evnonor.pro.mvp.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets the answer's thread hand on to the main thread; the VersionActivity intent started, or null. */
    private Intent versionScreenWithin(long millis) throws InterruptedException {
        // Loops until the deadline, idling the main looper every 50 ms so work handed over from
        // the answer's thread runs, then drains the recorded intents.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Intents for other activities are consumed and dropped, so later
            // getNextStartedActivity calls never see them.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (VersionActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        // Null means the whole wait passed, for 2000 ms about 40 rounds, with no update screen
        // started.
        return null;
    }

    /**
     * Starts a back end with the given lowest version, launches the app and waits for its version
     * request; the back end is stopped in finally even when an assertion fails.
     */
    private Intent startAgainst(int lowestVersion) throws Exception {
        BackEnd backEnd = BackEnd.start();
        backEnd.lowestVersion = lowestVersion;
        try {
            Start.addSongs();
            assertTrue(Start.launch() instanceof MainActivity);
            Map<String, String> asked = backEnd.await("version");
            assertEquals("com.evnonor.pro", asked.get("package"));
            // The app reports version code 1, so lowestVersion 2 makes it out of date and 1 does
            // not.
            assertEquals("1", asked.get("version_code"));
            return versionScreenWithin(2000);
        } finally {
            backEnd.stop();
        }
    }

    @Test
    public void outOfDateVersionOpensTheUpdateScreenThatOnlyLeadsToTheStore() throws Exception {
        // The intent found by startAgainst(2) is built into VersionActivity to test the screen
        // itself.
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, startAgainst(2)).setup().get();
        version.onBackPressed();
        // Back must not close the update screen.
        assertFalse(version.isFinishing());
        version.findViewById(R.id.newversion_ok).performClick();
        assertEquals("market://details?id=com.evnonor.pro", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void lowestSupportedVersionItselfIsNotOutOfDate() throws Exception {
        assertNull(startAgainst(1));
    }

    @Test
    public void withoutBackEndTheAppGoesOn() throws Exception {
        Start.addSongs();
        Activity main = Start.launch();
        assertTrue(main instanceof MainActivity);
        // With no back end the request gets no answer, and within 2 s the app must neither open
        // the update screen nor finish.
        assertNull(versionScreenWithin(2000));
        assertFalse(main.isFinishing());
    }
}
