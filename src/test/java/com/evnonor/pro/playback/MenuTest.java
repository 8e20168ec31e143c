/*
 * Drives the main screen's options menu after a song is picked. The information dialog must show
 * the picked song's tags, and the ring tone item must make the song's file the default ring tone
 * and show a toast. Standby must stop playback, remove notification 1000 and finish the main
 * screen. Each menu step goes through menu(), so the checks run only after the work the click
 * posts to the main looper.
 */
package com.evnonor.pro.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void informationRingtoneAndStandby() throws Exception {
        List<String> paths = Start.addSongs();
        Songs.watchPlayers();
        Activity main = Start.launch();
        // Row 1 of the full song list is the song whose tags the dialog shows below and whose file
        // is paths.get(0).
        Songs.pick(main, Songs.openList(main), 1);

        menu(main, R.id.menuhome_information);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("Highway Song", ((TextView) info.findViewById(R.id.dialog_information_title)).getText().toString());
        assertEquals("The Riders", ((TextView) info.findViewById(R.id.dialog_information_artist)).getText().toString());
        assertEquals("Open Roads", ((TextView) info.findViewById(R.id.dialog_information_album)).getText().toString());
        info.dismiss();

        menu(main, R.id.menuhome_ringtone);
        assertEquals("Ring tone applied", ShadowToast.getTextOfLatestToast());
        // The default ring tone URI is resolved back to a file path through the DATA column, so
        // the check compares paths rather than URIs.
        Cursor ringtone = main.getContentResolver().query(
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        assertTrue(ringtone.moveToFirst());
        assertEquals(paths.get(0), ringtone.getString(0));
        ringtone.close();

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1000 exists before standby, so its absence afterwards shows that standby
        // removed it.
        assertNotNull(shadowOf(notifications).getNotification(1000));
        menu(main, R.id.menuhome_standby);
        assertFalse(Songs.player(paths.get(0)).isReallyPlaying());
        assertNull(shadowOf(notifications).getNotification(1000));
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks a menu item through the shadow activity, then drains the main looper so the dialogs,
     * toasts and service calls the click posts are in place on return.
     */
    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
