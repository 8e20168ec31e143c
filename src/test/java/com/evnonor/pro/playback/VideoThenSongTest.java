/*
 * Checks that picking a song while a video clip plays hands playback back to the song. The song's
 * service player runs, the Video singleton stops and the pager returns to page 0.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.click;
import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.singleton.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoThenSongTest {

    @Test
    public void songPickedAfterAVideoPlaysAndTheVideoStops() throws Exception {
        List<String> paths = Start.addSongs();
        MediaLibrary.addSong(new File(Environment.getExternalStorageDirectory(), "Movies"),
                "sea.mp4", "Sea Clip", "Anna Keys", "Quiet Hours", 60000);
        Songs.watchPlayers();
        Activity main = Start.launch();
        // Row 3 is the clip and the click after it starts the video, so the next pick happens
        // while the video plays.
        Songs.pick(main, Songs.openList(main), 3);
        click(main.findViewById(R.id.main_musicplaybutton));

        Songs.pick(main, Songs.openList(main), 1);

        assertEquals("Highway Song", text(main, R.id.main_musictext));
        // Row 1 gives Highway Song, whose file is paths.get(0).
        assertTrue(Songs.player(paths.get(0)).isReallyPlaying());
        assertFalse(Video.getInstance().isPlaying());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.visualizerpager)).getCurrentItem());
    }
}
