/*
 * Fills the library with 26 extra songs, one per letter, then opens the all-songs list and scrolls
 * it. It checks that the letter index beside the list bolds exactly the letter of the first song
 * shown. Each letter view is found by a resource id named after its letter.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SongListIndexTest {

    @Test
    public void scrollingMarksTheLetterOfTheFirstShownSong() {
        Activity main = Browse.launch();
        // Titles run from "A song" to "Z song", so every letter has a song and every index entry
        // can be checked.
        for (char c = 'A'; c <= 'Z'; c++) {
            MediaLibrary.addSong(new File(Environment.getExternalStorageDirectory(), "Music/Mix"), c + ".mp3", c + " song", "Various", "Mix", 60000);
        }
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        Browse.tap((RecyclerView) library.findViewById(R.id.folderslibrary_tab2_recycler_view), 0);
        FoldersonglistActivity all = Browse.next(FoldersonglistActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_foldersonglist);
        Browse.songs(list);

        // The first letter is read only after scrolling, so the test holds for whichever row ends
        // up first. For example, if "D song" is shown first, only D may be bold.
        list.scrollBy(0, 1500);
        Browse.idle();

        String first = Browse.songs(list).get(0);
        for (char c = 'A'; c <= 'Z'; c++) {
            // getIdentifier returns 0 for a missing id, so a letter without a view would fail at
            // the typeface call.
            TextView letter = all.findViewById(all.getResources().getIdentifier(String.valueOf(c), "id", all.getPackageName()));
            boolean marked = c == first.charAt(0);
            // A view with no typeface counts as not bold, and the failure message names the letter
            // and the first title.
            assertEquals(c + " of " + first, marked, letter.getTypeface() != null && letter.getTypeface().getStyle() == Typeface.BOLD);
        }
    }
}
