/*
 * Checks the rating dialog that Func.showStartPointComment opens: OK with no star chosen leaves it
 * showing, stars light from the first up to the one tapped last, and OK with three stars closes it
 * without starting any activity and stores startpointistik as false.
 */
package com.evnonor.pro.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks and runs one second of main-looper time so delayed work from the tap has run before
     * the checks.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * A star counts as lit when its drawable was created from the platform's star_big_on resource.
     */
    private static boolean lit(Dialog dialog, int star) {
        return shadowOf(((ImageView) dialog.findViewById(star)).getDrawable()).getCreatedFromResId() == android.R.drawable.star_big_on;
    }

    @Test
    public void starsFollowTheTapsAndOkWithALowRatingOnlyCloses() {
        Start.addSongs();
        Activity main = Start.launch();
        // Clears intents recorded during launch so the final null check sees only what the dialog
        // started.
        shadowOf(app).clearNextStartedActivities();
        Func.showStartPointComment(main);
        Dialog dialog = ShadowDialog.getLatestDialog();

        tap(dialog.findViewById(R.id.startpoint_ok));
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.startpoint_5));
        // Tapping 5 then 3 checks that a lower tap turns the higher stars off rather than only
        // adding to them.
        tap(dialog.findViewById(R.id.startpoint_3));
        assertTrue(lit(dialog, R.id.startpoint_1) && lit(dialog, R.id.startpoint_3));
        assertFalse(lit(dialog, R.id.startpoint_4) || lit(dialog, R.id.startpoint_5));
        tap(dialog.findViewById(R.id.startpoint_ok));

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With default true, the assertion passes only if false was actually stored.
        assertFalse(Cache.getInstance().getBoolean("startpointistik", true));
    }
}
