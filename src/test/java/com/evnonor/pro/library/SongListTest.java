/*
 * Opens a folder from the library's folder tab, plays its first song and skips to the next. It
 * then checks that the song-list button brings back that same folder, with its subtitle and rows.
 * Item 1 of the folder tab is the Rock folder, which holds Highway Song and Night Drive.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    @Test
    public void tappedSongPlaysInItsListAndTheSongListButtonReopensIt() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        Browse.tap((RecyclerView) library.findViewById(R.id.folderslibrary_tab1_recycler_view), 1);
        RecyclerView rock = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);

        Browse.click(rock, 0, R.id.foldersonglistln1);
        Browse.backToMain(main);
        assertEquals(Browse.music("Rock/highway.mp3"), Browse.played);
        assertEquals("Highway Song", Browse.title(main));
        // Next must stay within Rock, so the folder's second song follows.
        Browse.pressNext(main);
        assertEquals(Browse.music("Rock/night.mp3"), Browse.played);

        Browse.openSongList(main);
        FoldersonglistActivity current = Browse.next(FoldersonglistActivity.class);
        // The subtitle is expected to show the folder path starting at /Music.
        assertEquals("/Music/Rock", current.getSupportActionBar().getSubtitle());
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs((RecyclerView) current.findViewById(R.id.recycler_foldersonglist)));
    }
}
