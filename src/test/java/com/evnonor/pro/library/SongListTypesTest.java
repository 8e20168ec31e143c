/*
 * Starts the song list directly with each type code and the extra that type reads, and checks
 * which songs each one shows. The library gets a fourth song in a subfolder of Jazz. Queue and
 * playlist contents are written straight into their caches, so each type has its own source to
 * read from.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.PlaylistQueueCache;
import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.host.MediaLibrary;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongListTypesTest {

    /** Opens the song list with the extras its callers send and returns its rows. */
    private static List<String> list(String type, String extra, String value) {
        // setup runs the activity through its start-up lifecycle, and Browse.idle lets its loading
        // finish before the rows are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoldersonglistActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(extra, value);
        FoldersonglistActivity activity = Robolectric.buildActivity(FoldersonglistActivity.class, intent).setup().get();
        Browse.idle();
        return Browse.songs((RecyclerView) activity.findViewById(R.id.recycler_foldersonglist));
    }

    @Test
    public void eachListTypeShowsItsOwnSongs() {
        Browse.launch();
        File jazz = new File(Environment.getExternalStorageDirectory(), "Music/Jazz");
        // Live Set sits in Jazz/Live, and the t0 check with the Jazz path leaves it out, so the
        // folder type lists only songs directly in the folder.
        MediaLibrary.addSong(new File(jazz, "Live"), "live.mp3", "Live Set", "Anna Keys", "Live Hours", 300000);
        new QueuelistCache().putArray(Arrays.asList(Browse.music("Rock/night.mp3"), Browse.music("Jazz/blue.mp3")));
        new PlaylistQueueCache().putArray("1_Party", Arrays.asList(Browse.music("Rock/highway.mp3")));

        assertEquals(Arrays.asList("Blue Morning"), list("t0", "path", jazz.getAbsolutePath()));
        assertEquals(Arrays.asList("Blue Morning", "Highway Song", "Live Set", "Night Drive"), list("t1", "name", "All songs"));
        assertEquals(Arrays.asList("Highway Song"), list("t2", "playlistkey", "1_Party"));
        // Queue rows keep the stored order, Night Drive before Blue Morning, rather than title
        // order.
        assertEquals(Arrays.asList("Night Drive", "Blue Morning"), list("t3", "name", "Queue"));
        assertEquals(Arrays.asList("Live Set"), list("t4", "id", "Live Hours"));
        // The value "Anna Keys" selects both Blue Morning and Live Set, while "Jazz" below selects
        // only Blue Morning even though Live Set lies under the Jazz folder.
        assertEquals(Arrays.asList("Blue Morning", "Live Set"), list("t5", "id", "Anna Keys"));
        assertEquals(Arrays.asList("Blue Morning"), list("t6", "id", "Jazz"));
    }
}
