/*
 * Deletes a song from the all-songs list through its dialog and checks that the confirmation
 * guards the file. No leaves both the file and the rows untouched. Yes removes the file and drops
 * the row, and the row stays gone when the list is opened anew from the library menu. Row 2 is
 * Night Drive in the title-sorted list of three.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongDialogDeleteTest {

    @Test
    public void deleteAsksFirstAndNoKeepsTheFile() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        RecyclerView menu = library.findViewById(R.id.folderslibrary_tab2_recycler_view);
        Browse.tap(menu, 0);
        RecyclerView all = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        // The File is made before any deletion so that exists can be checked after each answer.
        File night = new File(Browse.music("Rock/night.mp3"));

        Browse.click(all, 2, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling before the checks lets any deletion work finish, so a kept file means No really
        // kept it.
        Browse.idle();
        assertTrue(night.exists());
        assertEquals(Arrays.asList("Blue Morning", "Highway Song", "Night Drive"), Browse.songs(all));

        Browse.click(all, 2, R.id.foldersongclickbut);
        // The row's child view is held before confirming, so it can still be long-pressed after
        // the adapter has removed the row.
        View removed = Browse.row(all, 2).findViewById(R.id.foldersonglistln1);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // a long press on the row while it leaves the list opens nothing
        shadowOf(Looper.getMainLooper()).idle();
        removed.performLongClick();
        Browse.idle();
        assertFalse(night.exists());
        assertEquals(Arrays.asList("Blue Morning", "Highway Song"), Browse.songs(all));
        // Tapping the menu entry again builds a new list activity, which shows that the deletion
        // lasts beyond the adapter.
        Browse.tap(menu, 0);
        RecyclerView again = Browse.next(FoldersonglistActivity.class).findViewById(R.id.recycler_foldersonglist);
        assertEquals(Arrays.asList("Blue Morning", "Highway Song"), Browse.songs(again));
    }
}
