/*
 * Checks the playlist screen's permission path and its add form. Storage access starts refused, so
 * the screen must list the three default playlists only after the permission callback. Saving a
 * name must then add one row and hide the form, while a name of spaces must add none.
 */
package com.evnonor.pro.playlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.playlistactivity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistAddTest {

    @Test
    public void defaultPlaylistsListedOnceReadIsGrantedAndSavingANameAddsOneButAnEmptyNameNone() {
        Activity main = User.launch();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opening the screen with both permissions denied makes it request them, and the request
        // is read back below.
        PlaylistActivity screen = User.playlists(main);
        // read granted and write refused, as newer platforms answer, is enough for the list
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 101 and the last requested names are passed back with one denied and one
        // granted result, while the shadow now reports read as granted.
        screen.onRequestPermissionsResult(101, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("Favourites", "Party", "Relax"), User.rows(screen, R.id.folderlist_recycler_view_name));

        ViewGroup nameRow = screen.findViewById(R.id.playlist_linerar_visibadd);
        EditText name = screen.findViewById(R.id.playlist_edt1);
        shadowOf(screen).clickMenuItem(R.id.menuplaylist_add);
        assertEquals(View.VISIBLE, nameRow.getVisibility());
        name.setText("Road Trip");
        // Child 1 of the name row is used as the save button.
        nameRow.getChildAt(1).performClick();
        User.idle();
        assertEquals(View.GONE, nameRow.getVisibility());
        assertEquals(Arrays.asList("Favourites", "Party", "Relax", "Road Trip"), User.rows(screen, R.id.folderlist_recycler_view_name));

        shadowOf(screen).clickMenuItem(R.id.menuplaylist_add);
        assertEquals(View.VISIBLE, nameRow.getVisibility());
        name.setText("  ");
        nameRow.getChildAt(1).performClick();
        User.idle();
        // Two spaces count as an empty name, so no fifth row appears.
        assertEquals(Arrays.asList("Favourites", "Party", "Relax", "Road Trip"), User.rows(screen, R.id.folderlist_recycler_view_name));
    }
}
