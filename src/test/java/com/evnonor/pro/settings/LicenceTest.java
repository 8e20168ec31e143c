/*
 * Checks the start count of the licence check: with the refusing check each application start
 * raises getLisancecheck_tik by one, and the start after five brings the count back to 0 and
 * leaves getLisancecheck at 2. After that MainActivity shows only the licence dialog, whose
 * positive button opens the app's store page and whose negative button finishes the activity.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.ComeBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

    /** The licence check runs off the main thread; waits for its count. */
    static void awaitCount(int count) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, then asserts, so a count that never arrives
        // fails showing the last value seen.
        for (int i = 0; i < 100 && ComeBuy.getInstance().getLisancecheck_tik() != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, ComeBuy.getInstance().getLisancecheck_tik());
    }

    /**
     * Latest alert dialog, asserted to be showing with the notlisance title so that any other
     * dialog fails the test here.
     */
    private static AlertDialog licenceDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notlisance), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void refusedStartsAreCountedAndPastTheLimitOnlyTheLicenceDialogShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application's creation was the first start
        for (int start = 2; start <= 5; start++) {
            awaitCount(start - 1);
            app.onCreate();
        }
        awaitCount(5);
        // The sixth start: the expected count falls from 5 to 0.
        app.onCreate();
        awaitCount(0);
        assertEquals(2, ComeBuy.getInstance().getLisancecheck());

        Start.addSongs();
        Activity main = Start.launch();
        assertTrue(main instanceof MainActivity);
        // No music text view means the player layout is not in place; the licence dialog is all
        // that shows.
        assertNull(main.findViewById(R.id.main_musictext));
        licenceDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evnonor.pro", shadowOf(app).getNextStartedActivity().getDataString());

        // A second MainActivity also shows only the dialog; its negative button is checked here.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        licenceDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
