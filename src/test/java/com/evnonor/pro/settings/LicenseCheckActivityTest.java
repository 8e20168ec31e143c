/*
 * Checks LicenseCheckActivity against its own limit: once the application's first start has
 * counted, the next two launches pass on to SplashActivity and finish, and the third stays open
 * with the licence dialog instead. That dialog's positive button opens the app's store page and
 * its negative button finishes the screen.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.LicenseCheckActivity;
import com.evnonor.pro.mvp.splashactivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckActivityTest {

    @Test
    public void passesOnToTheSplashUntilItsOwnLimitThenShowsOnlyTheLicenceDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the licence check from the application's creation, so the launches below begin
        // from a count of 1.
        LicenceTest.awaitCount(1);
        for (int i = 0; i < 2; i++) {
            LicenseCheckActivity check = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
            // Each of the first two launches must record a start of SplashActivity and be
            // finishing.
            assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(check.isFinishing());
        }

        LicenseCheckActivity check = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
        // Third launch: not finishing means it did not pass on to the splash.
        assertFalse(check.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.notlisance), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evnonor.pro", shadowOf(app).getNextStartedActivity().getDataString());

        check = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
        // A fresh check activity shows the dialog again; its negative button must finish it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isFinishing());
    }
}
