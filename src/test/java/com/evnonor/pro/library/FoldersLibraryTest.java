/*
 * Checks the folders library's first two pages. The folder list counts songs per folder, and a
 * tapped folder opens a song list of that folder alone. The library menu's five rows open all
 * songs, the playlist, the queue, albums and artists, each told apart by an intent extra.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FoldersLibraryTest {

    @Test
    public void foldersAndLibraryPagesOpenTheirLists() {
        Activity main = Browse.launch();
        // A folder whose path starts with Rock's, and one inside Rock: neither belongs to Rock.
        MediaLibrary.addSong(new File(Browse.music("Rock Live")), "encore.mp3", "Encore", "The Riders", "Open Roads", 200000);
        MediaLibrary.addSong(new File(Browse.music("Rock/Demos")), "demo.mp3", "Demo Take", "The Riders", "Open Roads", 90000);
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);

        RecyclerView folders = library.findViewById(R.id.folderslibrary_tab1_recycler_view);
        // The nested Demos folder is listed as a folder of its own, and the list is expected in
        // name order.
        assertEquals(Arrays.asList("Demos", "Jazz", "Rock", "Rock Live"), Browse.texts(folders, R.id.folderlist_recycler_view_name));
        // The counts follow the list order above, so Rock's 2 are highway.mp3 and night.mp3.
        assertEquals(Arrays.asList("Songs: 1", "Songs: 1", "Songs: 2", "Songs: 1"), Browse.texts(folders, R.id.folderlist_recycler_view_count));
        // Position 2 is Rock in that list.
        Browse.tap(folders, 2);
        FoldersonglistActivity rock = Browse.next(FoldersonglistActivity.class);
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs((RecyclerView) rock.findViewById(R.id.recycler_foldersonglist)));

        RecyclerView menu = library.findViewById(R.id.folderslibrary_tab2_recycler_view);
        assertEquals(Arrays.asList("All songs", "Playlist", "Queue", "Albums", "Artists"), Browse.texts(menu, R.id.folderlist_recycler_view_name));
        Browse.tap(menu, 0);
        FoldersonglistActivity all = Browse.next(FoldersonglistActivity.class);
        // All five songs, including the two added in this test, in title order.
        assertEquals(Arrays.asList("Blue Morning", "Demo Take", "Encore", "Highway Song", "Night Drive"), Browse.songs((RecyclerView) all.findViewById(R.id.recycler_foldersonglist)));
        Browse.tap(menu, 1);
        assertTrue(Browse.next(PlaylistActivity.class).getIntent().getBooleanExtra("playlist", false));
        Browse.tap(menu, 2);
        // The queue opens a song list marked by the type extra t3, not a playlist screen.
        assertEquals("t3", Browse.next(FoldersonglistActivity.class).getIntent().getStringExtra("type"));
        Browse.tap(menu, 3);
        // Albums and artists open the same screen as the playlist row, each with its own boolean
        // extra.
        assertTrue(Browse.next(PlaylistActivity.class).getIntent().getBooleanExtra("albumlist", false));
        Browse.tap(menu, 4);
        assertTrue(Browse.next(PlaylistActivity.class).getIntent().getBooleanExtra("artistlist", false));
    }
}
