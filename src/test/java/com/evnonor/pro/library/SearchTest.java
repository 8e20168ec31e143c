/*
 * Types queries into the search screen and checks the titles listed after each one. It then taps a
 * result and confirms that the main screen plays that file and shows its title. "riders" and
 * "quiet" appear in no title yet still find songs, so matching goes beyond titles, and "zzz"
 * covers the empty result.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typedTextListsMatchingSongsAndATapPlaysOne() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_search);
        SearchActivity search = Browse.next(SearchActivity.class);
        EditText text = search.findViewById(R.id.search_text);
        RecyclerView results = search.findViewById(R.id.search_recycler_view);

        // Browse.idle after each setText lets the search finish before the rows are read.
        text.setText("riders");
        Browse.idle();
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(results));
        text.setText("quiet");
        Browse.idle();
        assertEquals(Arrays.asList("Blue Morning"), Browse.songs(results));
        text.setText("zzz");
        Browse.idle();
        assertEquals(Collections.emptyList(), Browse.songs(results));
        text.setText("night");
        Browse.idle();
        assertEquals(Arrays.asList("Night Drive"), Browse.songs(results));

        // Row 0 is Night Drive, the only match for "night", so Rock/night.mp3 is the file expected
        // to play.
        Browse.click(results, 0, R.id.foldersonglistln1);
        Browse.backToMain(main);
        assertEquals(Browse.music("Rock/night.mp3"), Browse.played);
        assertEquals("Night Drive", Browse.title(main));
    }
}
