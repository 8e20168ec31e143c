/*
 * Checks what the main screen shows and plays once a song is tapped in the full song list. It
 * covers the title, the artist and album line, the bit rate and format, the duration, the play
 * button's pause face and the service's player for the file. A second pick covers a library row
 * whose artist is null.
 */
package com.evnonor.pro.playback;

import static com.evnonor.pro.playback.Songs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickSongTest {

    @Test
    public void pickedSongShowsItsTagsAndPlays() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();

        Songs.pick(main, Songs.openList(main), 1);

        assertEquals("Highway Song", text(main, R.id.main_musictext));
        assertEquals("The Riders - Open Roads", text(main, R.id.main_musicalbum));
        assertEquals("128 Kbps mp3", text(main, R.id.main_musicinfo));
        assertEquals("03:05", text(main, R.id.main_musicduration));
        assertEquals(R.drawable.homebutton_pauseselector,
                shadowOf(main.findViewById(R.id.main_musicplaybutton).getBackground()).getCreatedFromResId());
        // Songs.player returns the first player created for this path, which is the service's
        // player.
        assertTrue(Songs.player(paths.get(0)).isReallyPlaying());

        // A library row without an artist takes it from the file's tags.
        String zulu = MediaLibrary.addSong(new File(paths.get(0)).getParentFile(), "zulu.mp3", "Zulu", "The Riders", "Open Roads", 120000);
        ContentValues noArtist = new ContentValues();
        noArtist.putNull(MediaStore.Audio.Media.ARTIST);
        // The new row is matched by its DATA path and its artist column is set to null, so the
        // main screen gets no artist from the library for Zulu.
        main.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, noArtist, MediaStore.Audio.Media.DATA + " = ?", new String[]{zulu});
        // Row 3 is the new song, as the title check below confirms.
        Songs.pick(main, Songs.openList(main), 3);
        assertEquals("Zulu", text(main, R.id.main_musictext));
        assertEquals("The Riders - Open Roads", text(main, R.id.main_musicalbum));
    }
}
