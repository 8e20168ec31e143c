/*
 * Checks the start-up chain that Start drives. A first start passes the intro and reaches the main
 * screen showing Blue Morning. It must also record that the intro was done and leave a
 * notification posted. A later start with that record goes from the intro straight to the splash
 * screen.
 */
package com.evnonor.pro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.IntroActivity;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.mvp.splashactivity.SplashActivity;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherChainReachesMainScreenWithFirstSong() {
        Start.addSongs();
        Activity main = Start.launch();

        assertTrue(main instanceof MainActivity);
        assertEquals("Blue Morning", ((TextView) main.findViewById(R.id.main_musictext)).getText().toString());
        assertTrue(Cache.getInstance().getBoolean("intro_ok", false));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification list covers the whole application, so a notification posted anywhere in
        // the chain satisfies this check.
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void secondStartSkipsTheIntro() {
        // The flag is stored before the intro activity is created, so the intro reads it during
        // setup, and idling lets it start the splash screen.
        Cache.getInstance().set("intro_ok", true);
        Robolectric.buildActivity(IntroActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
