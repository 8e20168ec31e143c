/*
 * Checks under Robolectric that a playlist deleted and then made again does not bring back its
 * saved queue. It first removes the cached playlist key so earlier state cannot leak in, stores
 * two playlists and a queue under the key 1_Relax, removes entry 1, adds Relax again, and expects
 * an empty list under that key.
 */
package com.evnonor.pro.cachelist;

import static org.junit.Assert.assertEquals;

import com.evnonor.pro.singleton.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlaylistCacheTest {

    @Test
    public void aDeletedPlaylistMadeAgainStartsWithoutItsOldSongs() {
        Cache.getInstance().remove("playlist");
        PlaylistCache playlists = new PlaylistCache();
        playlists.putArray(new ArrayList<>(Arrays.asList("Party", "Relax")));
        new PlaylistQueueCache().putArray("1_Relax", new ArrayList<>(Arrays.asList("/music/a.mp3")));

        playlists.removeArrayIndex(1);
        playlists.putArray(new ArrayList<>(Arrays.asList("Relax")));

        assertEquals(Collections.emptyList(), new PlaylistQueueCache().pullObject("1_Relax").getList());
    }
}
