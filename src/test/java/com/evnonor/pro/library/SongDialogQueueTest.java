/*
 * Queues two songs from the all-songs dialog and checks that the queue list shows them in the
 * order they were added, not in title order. It then removes the first one through the queue
 * list's own dialog. The last check reads the stored queue directly, so the removal is shown to
 * reach storage and not just the adapter.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongDialogQueueTest {

    @Test
    public void addedSongsShowInTheQueueAndLeaveItFromThere() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        RecyclerView menu = library.findViewById(R.id.folderslibrary_tab2_recycler_view);
        Browse.tap(menu, 0);
        RecyclerView all = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        // Night Drive at row 2 is queued first and Blue Morning at row 0 second, so a title-sorted
        // queue would fail the check below.
        Browse.click(all, 2, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_queue).performClick();
        Browse.click(all, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_queue).performClick();

        // Menu item 2 opens the queue.
        Browse.tap(menu, 2);
        RecyclerView queue = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Night Drive", "Blue Morning"), Browse.songs(queue));

        Browse.click(queue, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_deletequeue).performClick();
        // Idling lets the removal finish before the rows and the stored queue are read.
        Browse.idle();
        assertEquals(Arrays.asList("Blue Morning"), Browse.songs(queue));
        assertEquals(Arrays.asList(Browse.music("Jazz/blue.mp3")), new QueuelistCache().pullObject().getList());
    }
}
