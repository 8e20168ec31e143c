/*
 * Exercises the main screen's controls on the added songs: play and pause, next and previous,
 * seeking with a touch on the bar, and the fast-back and fast-next buttons. paths holds the song
 * files in the order Start.addSongs returns them. Play state is checked per file through
 * Songs.player after the players are watched, which must happen before launch.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.click;
import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    @Test
    public void playPauseNextPrevSeekAndFastButtons() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();
        Songs.pick(main, Songs.openList(main), 1);
        // Next and previous are reached as children 4 and 0 of the play button's parent, and the
        // assertions below show that child 4 moves forward and child 0 moves back.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.main_musicplaybutton).getParent();

        // The picked song is already playing, so the first click pauses it and the button switches
        // to the play drawable.
        click(main.findViewById(R.id.main_musicplaybutton));
        assertFalse(Songs.player(paths.get(0)).isReallyPlaying());
        assertEquals(R.drawable.homebutton_playselector,
                shadowOf(main.findViewById(R.id.main_musicplaybutton).getBackground()).getCreatedFromResId());
        click(main.findViewById(R.id.main_musicplaybutton));
        assertTrue(Songs.player(paths.get(0)).isReallyPlaying());

        click(buttons.getChildAt(4));
        assertEquals("Night Drive", text(main, R.id.main_musictext));
        assertTrue(Songs.player(paths.get(1)).isReallyPlaying());
        click(buttons.getChildAt(0));
        assertEquals("Highway Song", text(main, R.id.main_musictext));

        SeekBar bar = (SeekBar) main.findViewById(R.id.main_musicbar);
        // Down and up at half the width seek to about the middle, and the bar's progress is then
        // read as a percentage.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2);
        int percent = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(percent > 40 && percent < 60);
        // 185000 / 100 is evaluated first in integer arithmetic, giving 1850 ms per percent, so at
        // 50 percent the expected position is 92500.
        assertEquals(185000 / 100 * percent, Songs.player(paths.get(0)).getCurrentPositionRaw());

        // All songs, by title: Blue Morning, Highway Song, Night Drive.
        click(main.findViewById(R.id.homebutton_fastback));
        // Fast-back goes from Highway Song to Blue Morning and then wraps to Night Drive at the
        // end, and fast-next from there wraps forward to Blue Morning.
        assertEquals("Blue Morning", text(main, R.id.main_musictext));
        click(main.findViewById(R.id.homebutton_fastback));
        assertEquals("Night Drive", text(main, R.id.main_musictext));
        click(main.findViewById(R.id.homebutton_fastnext));
        assertEquals("Blue Morning", text(main, R.id.main_musictext));
        assertTrue(Songs.player(paths.get(2)).isReallyPlaying());
    }

    /**
     * Sends a single touch event at x, halfway down the view, with both down time and event time
     * set to now and no meta state.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }
}
