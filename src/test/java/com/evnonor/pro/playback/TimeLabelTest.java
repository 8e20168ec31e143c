/*
 * Checks the main screen's remaining-time label and seek bar about 10 s into the 185 s song picked
 * from row 1.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeLabelTest {

    @Test
    public void timeLabelShowsTheRemainingTimeAndTheBarTheShare() throws Exception {
        Start.addSongs();
        Activity main = Start.launch();
        Songs.pick(main, Songs.openList(main), 1);

        // The service reports every 800 ms; 13 reports later the song is 10 s in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13 * 800));

        // 185 s minus 10 s leaves 175 s, shown as 02:55.
        assertEquals("02:55", text(main, R.id.main_musictime));
        // The bar holds a percentage truncated by integer division: 1000 / 185 gives 5.
        assertEquals(10 * 100 / 185, ((SeekBar) main.findViewById(R.id.main_musicbar)).getProgress());
    }
}
