/*
 * Checks that a fresh launch restores the last picked song, shown paused, along with the list it
 * came from. The song is picked from a folder list, and standby stops playback before the second
 * launch. The next button must then move within that folder.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.click;
import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void newStartRestoresTheLastSongPausedInItsList() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();
        Intent rock = new Intent(main, FoldersonglistActivity.class);
        // Type t0 and the folder of the first song's file open that folder's song list rather than
        // the full one, and row 0 there is Highway Song.
        rock.putExtra("type", "t0");
        rock.putExtra("path", new File(paths.get(0)).getParent());
        Songs.pick(main, rock, 0);
        shadowOf(main).clickMenuItem(R.id.menuhome_standby);
        shadowOf(Looper.getMainLooper()).idle();

        // The service the first launch created is still running.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Activity again = Start.launch();

        // A new activity instance, so the title and button face below come from restored state,
        // not from the first screen.
        assertNotSame(main, again);
        assertEquals("Highway Song", text(again, R.id.main_musictext));
        assertEquals(R.drawable.homebutton_playselector,
                shadowOf(again.findViewById(R.id.main_musicplaybutton).getBackground()).getCreatedFromResId());
        assertFalse(Songs.player(paths.get(0)).isReallyPlaying());
        // Next in Music/Rock, not in the list of all songs.
        click(((ViewGroup) again.findViewById(R.id.main_musicplaybutton).getParent()).getChildAt(4));
        // Night Drive being next depends on child 4 of the play button's parent being the next
        // button.
        assertEquals("Night Drive", text(again, R.id.main_musictext));
        assertNotNull(Songs.player(paths.get(1)));
    }
}
