/*
 * Clicks the main screen's repeat and shuffle buttons and, after each click, checks the value kept
 * in Cache, the button's drawable and the toast. It then lets playback run until the picked song
 * ends. That last step relies on the repeat mode the loop leaves behind.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.click;
import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepeatShuffleTest {

    @Test
    public void repeatCyclesShuffleTogglesAndTheNextSongFollows() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();
        Songs.pick(main, Songs.openList(main), 2);

        int[] faces = {R.drawable.homebutton_repeat1selector, R.drawable.homebutton_repeat2selector,
                R.drawable.homebutton_repeat0selector, R.drawable.homebutton_repeat1selector};
        String[] toasts = {"Repeat all", "Repeat one", "Repeat off", "Repeat all"};
        for (int i = 0; i < 4; i++) {
            click(main.findViewById(R.id.homebutton_repeat));
            // (i + 1) % 3 gives 1, 2, 0, 1 for the four clicks, so repeat starts at 0 and cycles
            // through three values. The faces and toasts line up with those values.
            assertEquals((i + 1) % 3, Cache.getInstance().getInt("mediaplayer_repeat", -1));
            assertEquals(faces[i], shadowOf(main.findViewById(R.id.homebutton_repeat).getBackground()).getCreatedFromResId());
            assertEquals(toasts[i], toastText());
        }
        click(main.findViewById(R.id.homebutton_shuffle));
        assertEquals(1, Cache.getInstance().getInt("mediaplayer_shuffle", -1));
        assertEquals(R.drawable.homebutton_shuffleselector2, shadowOf(main.findViewById(R.id.homebutton_shuffle).getBackground()).getCreatedFromResId());
        assertEquals("Shuffle on", toastText());
        click(main.findViewById(R.id.homebutton_shuffle));
        assertEquals(0, Cache.getInstance().getInt("mediaplayer_shuffle", -1));
        assertEquals("Shuffle off", toastText());

        // Repeat all: the end of the last song starts the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(215));
        // After 215 s of looper time, with repeat left at 1 and shuffle back at 0, the row 2 song
        // has ended and playback has wrapped to Blue Morning, whose file is paths.get(2).
        assertEquals("Blue Morning", text(main, R.id.main_musictext));
        assertTrue(Songs.player(paths.get(2)).isReallyPlaying());
    }

    /**
     * Reads the first child of the latest toast's view as a TextView, so it works only for toasts
     * shown with a custom view group.
     */
    static String toastText() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }
}
