/*
 * Puts a Widget1Provider widget on the home screen through ShadowHomeScreen, which merges the
 * service's partial updates into the widget's kept views. It checks that the widget shows the
 * playing song and that its buttons still work after the home screen rebuilds it from those kept
 * views. text and tap use the view that getViewFor returns at that moment, so each check sees the
 * latest applied update.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.provider.Widget1Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreen.class)
public class WidgetTest {

    private ShadowAppWidgetManager home;
    private int widget;

    private String text(int id) {
        return ((TextView) home.getViewFor(widget).findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        home.getViewFor(widget).findViewById(id).performClick();
        Playing.idle(0);
    }

    @Test
    public void widgetShowsTheSongAndItsButtonsKeepWorkingAfterTheServiceUpdatesIt() {
        Playing playing = new Playing();
        home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creating the widget and idling lets the app fill it, after which it shows the current
        // song.
        widget = home.createWidget(Widget1Provider.class, R.layout.widget1);
        Playing.idle(0);
        assertEquals("Blue Morning", text(R.id.widget1_title));
        assertEquals("Anna Keys - Quiet Hours", text(R.id.widget1_artisalbum));

        tap(R.id.widget1_pause);
        assertNull(playing.song());
        // After pause, the widget offers its play button.
        assertEquals(View.VISIBLE, home.getViewFor(widget).findViewById(R.id.widget1_play).getVisibility());
        tap(R.id.widget1_next);
        assertEquals("Highway Song", text(R.id.widget1_title));

        // the home screen builds the widget again from what the system keeps of it
        home.reconstructWidgetViewAsIfPhoneWasRotated(widget);
        assertEquals("Highway Song", text(R.id.widget1_title));
        assertEquals("The Riders - Open Roads", text(R.id.widget1_artisalbum));
        // A working play button on the rebuilt widget shows that its click intents survived the
        // rebuild.
        tap(R.id.widget1_play);
        assertEquals("Highway Song", playing.song());
        tap(R.id.widget1_prev);
        assertEquals("Blue Morning", playing.song());
        assertEquals("Blue Morning", text(R.id.widget1_title));
        // A second rebuild after further updates must still leave next working.
        home.reconstructWidgetViewAsIfPhoneWasRotated(widget);
        tap(R.id.widget1_next);
        assertEquals("Highway Song", playing.song());
    }
}
