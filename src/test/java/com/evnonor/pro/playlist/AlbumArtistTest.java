/*
 * Checks the library's album and artist screens with a fourth song whose album and artist names
 * begin with existing ones, so grouping must use whole names. Rows are expected in name order,
 * with counts built from the songcount string.
 */
package com.evnonor.pro.playlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumArtistTest {

    @Test
    public void albumsAndArtistsShowTheirCountsAndOpenTheirSongs() {
        Activity main = User.launch();
        // An album and an artist whose names start with those of another album and artist.
        MediaLibrary.addSong(new File(Environment.getExternalStorageDirectory(), "Music/Jazz"), "live.mp3", "Live Set", "Anna Keys Trio", "Quiet Hours Live", 300000);
        // Each count row reads the songcount text, a colon and a space, then the number.
        String songs = main.getString(R.string.songcount) + ": ";

        // Library rows 3 and 4 open albums and artists, and both use PlaylistActivity.
        PlaylistActivity albums = User.library(main, 3, PlaylistActivity.class);
        assertEquals(Arrays.asList("Open Roads", "Quiet Hours", "Quiet Hours Live"), User.rows(albums, R.id.folderlist_recycler_view_name));
        // The second text of an album row holds its artist.
        assertEquals(Arrays.asList("The Riders", "Anna Keys", "Anna Keys Trio"), User.rows(albums, R.id.folderlist_recycler_view_url));
        assertEquals(Arrays.asList(songs + 2, songs + 1, songs + 1), User.rows(albums, R.id.folderlist_recycler_view_count));
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), User.songs(User.open(albums, 0)));
        // Quiet Hours holds only Blue Morning, so Live Set from Quiet Hours Live was not counted
        // under the shorter name.
        assertEquals(Arrays.asList("Blue Morning"), User.songs(User.open(albums, 1)));

        PlaylistActivity artists = User.library(main, 4, PlaylistActivity.class);
        assertEquals(Arrays.asList("Anna Keys", "Anna Keys Trio", "The Riders"), User.rows(artists, R.id.folderlist_recycler_view_name));
        assertEquals(Arrays.asList(songs + 1, songs + 1, songs + 2), User.rows(artists, R.id.folderlist_recycler_view_count));
        assertEquals(Arrays.asList("Blue Morning"), User.songs(User.open(artists, 0)));
    }
}
