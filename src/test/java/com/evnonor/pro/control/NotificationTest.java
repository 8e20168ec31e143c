/*
 * Checks the service's song notification through views built from its RemoteViews, starting from
 * Blue Morning playing. It covers the title and artist-album lines, the pause and play buttons,
 * next and previous, the content intent back to MainActivity, and close. Every check calls shown()
 * again after a tap, so it reads the notification posted last rather than stale views. tap idles
 * the main looper so that the service's reaction and its notification update land before the
 * assertions.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The service's song notification as the status bar shows it. */
    private View shown() {
        // The test looks the notification up by id 1000, and a null result, once it is gone, is
        // passed on by shown().
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        // apply inflates the remote layout into a fresh view under a FrameLayout parent, which
        // gives the test buttons it can click as the status bar would.
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View notification, int id) {
        notification.findViewById(id).performClick();
        Playing.idle(0);
    }

    @Test
    public void notificationShowsTheSongItsButtonsDriveThePlayerAndItsTapReturnsToTheMainScreen() throws Exception {
        Playing playing = new Playing();
        assertEquals("Blue Morning", text(shown(), R.id.notification_title));
        assertEquals("Anna Keys - Quiet Hours", text(shown(), R.id.notification_artisalbum));

        tap(shown(), R.id.notification_pause);
        assertNull(playing.song());
        // After pause, the newly posted notification shows its play button.
        assertEquals(View.VISIBLE, shown().findViewById(R.id.notification_play).getVisibility());
        tap(shown(), R.id.notification_play);
        assertEquals("Blue Morning", playing.song());

        tap(shown(), R.id.notification_next);
        assertEquals("Highway Song", playing.song());
        // The title and artist-album lines follow the song change, not just the player.
        assertEquals("Highway Song", text(shown(), R.id.notification_title));
        assertEquals("The Riders - Open Roads", text(shown(), R.id.notification_artisalbum));
        tap(shown(), R.id.notification_prev);
        assertEquals("Blue Morning", playing.song());

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        // Sending the content intent only records the activity start, so the test fetches the
        // intent and hands it to the running main activity through callActivityOnNewIntent.
        notification.contentIntent.send();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The event extra must match "notifactionbar" exactly as it is spelled.
        assertEquals("notifactionbar", back.getStringExtra("event"));
        new Instrumentation().callActivityOnNewIntent(playing.main, back);
        Playing.idle(0);
        assertEquals("Blue Morning", ((TextView) playing.main.findViewById(R.id.main_musictext)).getText().toString());
        assertEquals("Blue Morning", playing.song());

        // Close stops the music and removes the notification, so shown() returns null.
        tap(shown(), R.id.notification_close);
        assertNull(playing.song());
        assertNull(shown());
    }
}
