/*
 * Long-presses a row in the all-songs list to open the song dialog and checks each field of the
 * information dialog. It then shares another row and resolves the shared URI back to its file. The
 * long press must not also start playback, which the null check on the next started activity
 * catches. In the title-sorted list, row 2 is Night Drive and row 0 is Blue Morning.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;
import com.evnonor.pro.playlist.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SongDialogTest {

    @Test
    public void longPressShowsTheTagsAndMoreButtonSharesTheFile() {
        Activity main = Browse.launch();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        Browse.tap((RecyclerView) library.findViewById(R.id.folderslibrary_tab2_recycler_view), 0);
        FoldersonglistActivity all = Browse.next(FoldersonglistActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_foldersonglist);

        Browse.songs(list);
        Browse.songs(list);
        User.longPress(list, 2);
        assertNull("the long press started a song as well", shadowOf(all).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_information).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Night Drive", ((TextView) info.findViewById(R.id.dialog_information_title)).getText().toString());
        assertEquals("The Riders", ((TextView) info.findViewById(R.id.dialog_information_artist)).getText().toString());
        assertEquals("Open Roads", ((TextView) info.findViewById(R.id.dialog_information_album)).getText().toString());
        // The type line joins format, MIME type, bit rate and size into one string, and the test
        // fixes its exact formatting.
        assertEquals("MP3, audio/mpeg, 128kbps, 1Kb", ((TextView) info.findViewById(R.id.dialog_information_type)).getText().toString());
        // The file line is expected to begin at /Music, so this pins the form in which the path is
        // shown.
        assertEquals("/Music/Rock/night.mp3", ((TextView) info.findViewById(R.id.dialog_information_file)).getText().toString());

        Browse.click(list, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_share).performClick();
        Intent chooser = shadowOf(all).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, which is unwrapped to check its
        // action and stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying DATA through the app's content resolver turns the content URI back into a file
        // path that can be compared with the library path.
        Cursor song = all.getContentResolver().query(stream, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        assertTrue(song.moveToFirst());
        assertEquals(Browse.music("Jazz/blue.mp3"), song.getString(0));
        song.close();
    }
}
