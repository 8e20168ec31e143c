/*
 * Checks that deleting a playlist by long press keeps every later playlist tied to its own songs,
 * even though their positions shift.
 */
package com.evnonor.pro.playlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistDeleteTest {

    @Test
    public void deletingAPlaylistLeavesTheLaterPlaylistsTheirSongs() {
        Activity main = User.launch();
        FoldersonglistActivity all = User.library(main, 0, FoldersonglistActivity.class);
        // Song rows 1, 2 and 0 go to playlists 1, 2 and 2, so playlist 2 holds Night Drive and
        // then Blue Morning.
        User.addToPlaylist(all, 1, 1);
        User.addToPlaylist(all, 2, 2);
        User.addToPlaylist(all, 0, 2);

        PlaylistActivity screen = User.playlists(main);
        User.longPress((RecyclerView) screen.findViewById(R.id.playlist_recycler_view), 1);
        screen.findViewById(R.id.menuplaylist_delete).performClick();
        User.idle();

        assertEquals(Arrays.asList("Favourites", "Relax"), User.rows(screen, R.id.folderlist_recycler_view_name));
        // Relax moved from position 2 to 1 and still lists its two songs in the order they were
        // added.
        assertEquals(Arrays.asList("Night Drive", "Blue Morning"), User.songs(User.open(screen, 1)));
    }
}
