/*
 * Adds a song to a playlist through the dialog's picker, then opens that playlist from the library
 * and plays from it. It then reopens the playlist with the song-list button and removes the song
 * from it. Item 1 of the picker is the playlist named Party, and item 1 of the playlist screen
 * opens that same playlist, so both ends of the round trip refer to it by position.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SongDialogPlaylistTest {

    @Test
    public void addedSongPlaysFromThePlaylistWhichTheSongListButtonReopens() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        RecyclerView menu = library.findViewById(R.id.folderslibrary_tab2_recycler_view);
        Browse.tap(menu, 0);
        RecyclerView all = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        Browse.click(all, 2, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_playlist).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the label before clicking confirms that position 1 really is Party; otherwise
        // the later assertions would be about another playlist.
        assertEquals("Party", pick.getListView().getItemAtPosition(1));
        shadowOf(pick).clickOnItem(1);

        // Item 1 of the library menu leads to the playlist screen.
        Browse.tap(menu, 1);
        PlaylistActivity playlists = Browse.next(PlaylistActivity.class);
        Browse.tap((RecyclerView) playlists.findViewById(R.id.playlist_recycler_view), 1);
        RecyclerView party = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Night Drive"), Browse.songs(party));

        Browse.click(party, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_play).performClick();
        Browse.backToMain(main);
        assertEquals(Browse.music("Rock/night.mp3"), Browse.played);
        // Because playback began in Party, the song-list button must reopen Party.
        Browse.openSongList(main);
        party = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Night Drive"), Browse.songs(party));

        Browse.click(party, 0, R.id.foldersongclickbut);
        // deleteplaylist takes the song out of this playlist, and since Party held only Night
        // Drive, the list is empty after the idle.
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_deleteplaylist).performClick();
        Browse.idle();
        assertEquals(Collections.emptyList(), Browse.songs(party));
    }
}
