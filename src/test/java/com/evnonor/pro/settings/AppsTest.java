/*
 * Checks that the home menu's apps entry opens a screen listing an app, and that tapping that app
 * starts a view intent for its store page.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.ApplicationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @Test
    public void tappingAnAppOpensItsStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        Start.addSongs();
        Activity main = Start.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_apps);
        // The menu click only records the intent and Robolectric does not start the activity, so
        // the test builds ApplicationsActivity from that recorded intent to get the screen the app
        // would have opened.
        ApplicationsActivity apps = Robolectric.buildActivity(ApplicationsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(Start.visibleTexts(apps).contains("Q Cleaner"));

        apps.findViewById(R.id.app_qcleaner).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.qcleaner", store.getDataString());
    }
}
