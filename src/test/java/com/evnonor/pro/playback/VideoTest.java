/*
 * Follows a video clip through the main screen and the full-size video screen. Picking the clip
 * moves the pager to page 1 and shows the full-size button without starting playback. The play
 * button then starts the Video singleton's player on the clip's path. Opening the full-size screen
 * must keep that player's state, whether playing or paused.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.videoactivity.VideoActivity;
import com.evnonor.pro.singleton.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void videoPlaysOnTheVideoPageAndFullSizeOpensTheVideoScreenInTheSameState() throws Exception {
        Start.addSongs();
        String clip = MediaLibrary.addSong(new File(Environment.getExternalStorageDirectory(), "Movies"),
                "sea.mp4", "Sea Clip", "Anna Keys", "Quiet Hours", 60000);
        Songs.watchPlayers();
        Activity main = Start.launch();

        // Row 3 is the clip added to Movies next to the three songs, as the pager and player
        // checks below show.
        Songs.pick(main, Songs.openList(main), 3);

        assertEquals(1, ((ViewPager) main.findViewById(R.id.visualizerpager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.homebutton_fullsize).getVisibility());
        // Songs.player gives the first player holding the clip, so this check shows that picking
        // alone did not start it.
        assertFalse(Songs.player(clip).isReallyPlaying());
        click(main.findViewById(R.id.main_musicplaybutton));
        assertTrue(Video.getInstance().isPlaying());
        assertEquals(DataSource.toDataSource(clip), shadowOf(Video.getInstance().getMediaplayer()).getDataSource());
        assertEquals(R.drawable.homebutton_pauseselector,
                shadowOf(main.findViewById(R.id.main_musicplaybutton).getBackground()).getCreatedFromResId());

        click(main.findViewById(R.id.homebutton_fullsize));
        // getNextStartedActivity removes the intent it returns, so the later call after the second
        // full-size click sees only that click's intent.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
        // The video screen is built from the intent by hand, since Robolectric does not start
        // activities by itself.
        Robolectric.buildActivity(VideoActivity.class, full).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Video.getInstance().isPlaying());

        // a paused video opens full size still paused
        click(main.findViewById(R.id.main_musicplaybutton));
        assertFalse(Video.getInstance().isPlaying());
        click(main.findViewById(R.id.homebutton_fullsize));
        Robolectric.buildActivity(VideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Video.getInstance().isPlaying());
    }
}
