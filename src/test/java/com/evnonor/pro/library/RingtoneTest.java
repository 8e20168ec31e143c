/*
 * Checks that the ringtone action in the song dialog obeys the write-settings app-op. With the op
 * denied, tapping ringtone opens the system screen for granting that right and leaves the default
 * ringtone unset. Once the op is allowed, the same tap shows a toast and a default ringtone URI
 * appears. The op state and the open song list carry over from the first half to the second, so
 * the denied half has to run first for its null check to mean anything.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Process;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;
import com.evnonor.pro.mvp.foldersonglistactivity.FoldersonglistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    @Test
    public void ringtoneAsksForTheRightToWriteSettingsFirst() {
        Activity main = Browse.launch();
        AppOpsManager ops = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        // Setting MODE_ERRORED for this app's uid and package denies the write-settings right,
        // which sends the app into its request branch instead of writing the ringtone.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        Browse.tap((RecyclerView) library.findViewById(R.id.folderslibrary_tab2_recycler_view), 0);
        FoldersonglistActivity all = Browse.next(FoldersonglistActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler_foldersonglist);

        Browse.click(list, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_ringtone).performClick();
        // The started intent is only read, not resolved, so the test sees the request without any
        // settings screen running.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(all).getNextStartedActivity().getAction());
        // A null default ringtone here shows that nothing was written while the right was missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(all, RingtoneManager.TYPE_RINGTONE));

        // The same op is switched to MODE_ALLOWED on the already open list, and the dialog is
        // opened again for the second tap.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Browse.click(list, 0, R.id.foldersongclickbut);
        ShadowDialog.getLatestDialog().findViewById(R.id.foldersongdialog_ringtone).performClick();
        assertEquals("Ring tone applied", ShadowToast.getTextOfLatestToast());
        // A non-null default ringtone URI together with the toast shows that the write really
        // happened.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(all, RingtoneManager.TYPE_RINGTONE));
    }
}
