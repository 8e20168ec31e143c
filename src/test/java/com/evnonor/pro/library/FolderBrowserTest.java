/*
 * Checks the folder browser page. It starts at the storage root, then goes into Music and then
 * Rock. Going back and refreshing must not lose its place. A tapped song plays on the main screen,
 * and Next moves on within the same folder.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {

    @Test
    public void browsesFoldersAndPlaysASongOnInItsFolder() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        RecyclerView browser = library.findViewById(R.id.folderslibrary_tab3_recycler_view);

        assertEquals(Arrays.asList("Music"), Browse.texts(browser, R.id.folderlist_recycler_view_name));
        Browse.tap(browser, 0);
        List<String> music = Browse.texts(browser, R.id.folderlist_recycler_view_name);
        // Compared as sets, because the order of the two subfolders is not fixed by this test.
        // music keeps the shown order so that later taps can find Rock by its index.
        assertEquals(new HashSet<>(Arrays.asList("Jazz", "Rock")), new HashSet<>(music));
        Browse.tap(browser, music.indexOf("Rock"));
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(browser));

        library.findViewById(R.id.tab3_back).performClick();
        assertEquals(music, Browse.texts(browser, R.id.folderlist_recycler_view_name));
        Browse.tap(browser, music.indexOf("Rock"));
        library.findViewById(R.id.tab3_refresh).performClick();
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(browser));

        Browse.tap(browser, 0);
        // Tapping a song starts the main screen again; Browse hands that intent to the main
        // activity that is already running.
        Browse.backToMain(main);
        assertEquals("Highway Song", Browse.title(main));
        assertEquals(Browse.music("Rock/highway.mp3"), Browse.played);
        Browse.pressNext(main);
        // Next plays the other Rock song rather than the Jazz one.
        assertEquals(Browse.music("Rock/night.mp3"), Browse.played);
    }
}
