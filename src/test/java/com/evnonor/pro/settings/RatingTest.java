/*
 * Checks the rating prompt raised by playback: with startpointtik preset to 30, playing and then
 * skipping to the next song brings up the rating dialog. Five stars light every star, and OK
 * closes the dialog, opens the app's store page and stores startpointistik as false.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean lit(Dialog dialog, int star) {
        return shadowOf(((ImageView) dialog.findViewById(star)).getDrawable()).getCreatedFromResId() == android.R.drawable.star_big_on;
    }

    @Test
    public void everyThirtyFirstPlayedSongAsksForARatingAndFiveStarsOpenTheStore() {
        // Presetting the counter to 30 puts the next played song at the point where the prompt is
        // expected, without playing thirty songs first.
        Cache.getInstance().set("startpointtik", 30);
        Start.addSongs();
        Activity main = Start.launch();
        tap(main.findViewById(R.id.main_musicplaybutton));
        ArrayList<View> next = new ArrayList<>();
        // Collects views whose text contains Next; the first match is tapped to move to the next
        // song.
        main.getWindow().getDecorView().findViewsWithText(next, "Next", View.FIND_VIEWS_WITH_TEXT);
        tap(next.get(0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.startpoint_5));
        // Tapping the fifth star must light all five, checked by the first and the last.
        assertTrue(lit(dialog, R.id.startpoint_1) && lit(dialog, R.id.startpoint_5));
        tap(dialog.findViewById(R.id.startpoint_ok));

        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.evnonor.pro", store.getDataString());
        // The default of true makes this pass only when false was stored.
        assertFalse(Cache.getInstance().getBoolean("startpointistik", true));
    }
}
