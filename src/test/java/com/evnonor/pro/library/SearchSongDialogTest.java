/*
 * Drives the long-press and more-button dialog on search results through queueing, song
 * information, sharing and deletion. The single letter "o" matches all three library songs, and
 * later steps address them by row: row 0 is Blue Morning and row 1 is Highway Song. Deletion is
 * tried twice on row 0, first answered No to show the file survives and then Yes. The test ends by
 * retyping the query, so the final rows come from a fresh search rather than from the adapter.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.QueuelistCache;
import com.evnonor.pro.mvp.searchactivtiy.SearchActivity;
import com.evnonor.pro.playlist.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchSongDialogTest {

    @Test
    public void resultDialogQueuesShowsTagsSharesAndDeletesOnlyOnYes() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_search);
        SearchActivity search = Browse.next(SearchActivity.class);
        EditText text = search.findViewById(R.id.search_text);
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        text.setText("o");
        Browse.idle();
        assertEquals(Arrays.asList("Blue Morning", "Highway Song", "Night Drive"), Browse.songs(results));

        // A long press must only open the dialog, and the null check catches a row click firing
        // alongside it.
        User.longPress(results, 0);
        assertNull("the long press started a song as well", shadowOf(search).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_queue).performClick();
        // The queue cache is read back directly, so this checks what was stored rather than what a
        // list shows.
        assertEquals(Arrays.asList(Browse.music("Jazz/blue.mp3")), new QueuelistCache().pullObject().getList());
        Browse.click(results, 1, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_information).performClick();
        assertEquals("Open Roads", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_information_album)).getText().toString());

        Browse.click(results, 1, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent. That intent's
        // EXTRA_STREAM is a content URI, which is resolved below through the content resolver back
        // to a file path.
        Uri stream = shadowOf(search).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        Cursor song = search.getContentResolver().query(stream, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        assertTrue(song.moveToFirst());
        assertEquals(Browse.music("Rock/highway.mp3"), song.getString(0));
        song.close();

        // The File is made before the deletion so that its existence can be checked afterwards.
        File blue = new File(Browse.music("Jazz/blue.mp3"));
        Browse.click(results, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Letting pending work finish before checking exists makes the No answer's outcome final.
        Browse.idle();
        assertTrue(blue.exists());
        Browse.click(results, 0, R.id.foldersongclickbut);
        // The row's view is captured before Yes is pressed, so the test still holds it after the
        // adapter drops the row.
        View removed = Browse.row(results, 0).findViewById(R.id.foldersonglistln1);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // a tap on the row while it leaves the list plays nothing
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the captured view imitates a late tap on the departing row, and no activity may
        // start from it.
        removed.performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        Browse.idle();
        assertFalse(blue.exists());
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(results));
        // The trailing space changes the text, which runs the search again, and the deleted song
        // must stay absent from the new results.
        text.setText("o ");
        Browse.idle();
        assertEquals(Arrays.asList("Highway Song", "Night Drive"), Browse.songs(results));
    }
}
