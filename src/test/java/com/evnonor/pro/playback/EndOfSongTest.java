/*
 * Lets the last song play out under three settings. With repeat off, playback stops on the last
 * title. With shuffle on, another song starts. With the repeat mode reached after two taps, the
 * same song starts again. Each step advances the main looper by a fixed time long enough for a
 * song to end.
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

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndOfSongTest {

    @Test
    public void lastSongStopsWithRepeatOffGoesOnWithShuffleAndLoopsWithRepeatOne() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();
        // Row 2 is Night Drive, the last song, and its file is paths.get(1).
        Songs.pick(main, Songs.openList(main), 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(215));
        assertEquals("Night Drive", text(main, R.id.main_musictext));
        assertFalse(Songs.player(paths.get(1)).isReallyPlaying());

        click(main.findViewById(R.id.homebutton_shuffle));
        // Playback had stopped at the end, so play is pressed again after turning on shuffle.
        click(main.findViewById(R.id.main_musicplaybutton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(215));
        String shuffled = text(main, R.id.main_musictext);
        // The list maps each title to its index in paths, and an unknown title gives -1, which
        // makes get throw.
        String path = paths.get(Arrays.asList("Highway Song", "Night Drive", "Blue Morning").indexOf(shuffled));
        assertTrue(Songs.player(path).isReallyPlaying());

        click(main.findViewById(R.id.homebutton_repeat));
        click(main.findViewById(R.id.homebutton_repeat));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250));
        // After the longer wait the title is unchanged and the same file is playing, so the song
        // restarted instead of moving on.
        assertEquals(shuffled, text(main, R.id.main_musictext));
        assertTrue(Songs.player(path).isReallyPlaying());
    }
}
