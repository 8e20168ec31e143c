/*
 * Checks that songs added to playlist 1 and to the queue from the song dialog appear in the order
 * added. The remove buttons must drop only the chosen song, and both lists must be the same after
 * a new launch.
 */
package com.evnonor.pro.playlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistQueueSongsTest {

    @Test
    public void songsAddedFromTheSongDialogShowInOrderLeaveOnRemoveAndSurviveANewStart() {
        Activity main = User.launch();
        FoldersonglistActivity all = User.library(main, 0, FoldersonglistActivity.class);
        // Rows 2 then 0 go to playlist 1, and rows 2 then 1 go to the queue.
        User.addToPlaylist(all, 2, 1);
        User.addToPlaylist(all, 0, 1);
        User.press(all, 2, R.id.foldersongdialog_queue);
        User.press(all, 1, R.id.foldersongdialog_queue);

        FoldersonglistActivity party = User.open(User.playlists(main), 1);
        assertEquals(Arrays.asList("Night Drive", "Blue Morning"), User.songs(party));
        User.press(party, 0, R.id.foldersongdialog_deleteplaylist);
        assertEquals(Arrays.asList("Blue Morning"), User.songs(party));

        FoldersonglistActivity queue = User.library(main, 2, FoldersonglistActivity.class);
        assertEquals(Arrays.asList("Night Drive", "Highway Song"), User.songs(queue));
        User.press(queue, 1, R.id.foldersongdialog_deletequeue);
        assertEquals(Arrays.asList("Night Drive"), User.songs(queue));

        // Start.launch is called without User.launch's setup, so the new main screen reads the
        // lists saved so far.
        main = Start.launch();
        assertEquals(Arrays.asList("Blue Morning"), User.songs(User.open(User.playlists(main), 1)));
        assertEquals(Arrays.asList("Night Drive"), User.songs(User.library(main, 2, FoldersonglistActivity.class)));
    }
}
