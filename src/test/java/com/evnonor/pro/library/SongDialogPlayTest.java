/*
 * Plays a song from the dialog inside an album list and checks that playback continues within that
 * album. It then checks that a freshly created player service restores the same list. Entry 3 of
 * the library menu opens the album list, and its first album, Open Roads, holds two songs. The
 * restart check depends on the earlier play having saved the list, so it must come after the play
 * and next steps.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;
import com.evnonor.pro.service.MPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongDialogPlayTest {

    @Test
    public void playFromTheDialogPlaysOnInThatAlbum() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        Browse.tap((RecyclerView) library.findViewById(R.id.folderslibrary_tab2_recycler_view), 3);
        PlaylistActivity albums = Browse.next(PlaylistActivity.class);
        Browse.tap((RecyclerView) albums.findViewById(R.id.playlist_recycler_view), 0);
        RecyclerView openRoads = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(openRoads));

        Browse.click(openRoads, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_play).performClick();
        Browse.backToMain(main);
        assertEquals(Browse.music("Rock/highway.mp3"), Browse.played);
        // Next moves to Night Drive, the album's second song, so playback stayed within the album.
        Browse.pressNext(main);
        assertEquals(Browse.music("Rock/night.mp3"), Browse.played);

        // The app starts again: a new service restores the list from what was saved.
        Robolectric.buildService(MPlayerService.class).create();
        // The song-list button reopens the current list, and matching rows show that the new
        // service took the saved album.
        Browse.openSongList(main);
        openRoads = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(openRoads));
    }
}
