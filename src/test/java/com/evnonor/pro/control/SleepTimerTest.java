/*
 * Drives the sleep timer dialog from the main menu while Blue Morning plays. open clicks the menu
 * item and returns the latest dialog, and choose sets the seek bar step and presses one button.
 * The test shows that the dialog remembers the last chosen duration and its on or off state, that
 * a running timer keeps counting through a cancel and stops the music when due, and that reset
 * turns the timer off.
 */
package com.evnonor.pro.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnonor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private static final long MINUTE = 60 * 1000;

    private Dialog open(Playing playing) {
        shadowOf(playing.main).clickMenuItem(R.id.menuhome_sleeptimer);
        Playing.idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void choose(Dialog dialog, int step, int button) {
        ((SeekBar) dialog.findViewById(R.id.sleep_seek)).setProgress(step);
        dialog.findViewById(button).performClick();
        Playing.idle(0);
    }

    @Test
    public void timerStopsTheMusicWhenTimeIsUpAndCancelAndResetWork() {
        Playing playing = new Playing();
        Dialog dialog = open(playing);
        // Before any choice, a fresh dialog shows 30 min and Off.
        assertEquals("30 min", text(dialog, R.id.sleep_duration));
        assertEquals("Off", text(dialog, R.id.sleep_status));
        // Step 0 is 5 min, as the next open shows, and OK starts the timer.
        choose(dialog, 0, R.id.sleep_button_ok);

        dialog = open(playing);
        assertEquals("5 min", text(dialog, R.id.sleep_duration));
        assertEquals("On", text(dialog, R.id.sleep_status));
        // Step 6 with Cancel leaves the 5 minute timer untouched, so music still plays after 4
        // minutes and has stopped 1 minute later, 5 minutes after OK.
        choose(dialog, 6, R.id.sleep_button_cancel);
        Playing.idle(4 * MINUTE);
        assertEquals("Blue Morning", playing.song());
        Playing.idle(MINUTE);
        assertNull(playing.song());

        dialog = open(playing);
        assertEquals("5 min", text(dialog, R.id.sleep_duration));
        assertEquals("Off", text(dialog, R.id.sleep_status));
        choose(dialog, 0, R.id.sleep_button_ok);
        // Play starts music again, and reset then clears the new timer before it can fire.
        playing.main.findViewById(R.id.main_musicplaybutton).performClick();
        choose(open(playing), 0, R.id.sleep_button_reset);
        assertEquals("Off", text(open(playing), R.id.sleep_status));
        // With the timer off, 5 more minutes pass and a song is still playing.
        Playing.idle(5 * MINUTE);
        assertEquals("Night Drive", playing.song());
    }
}
