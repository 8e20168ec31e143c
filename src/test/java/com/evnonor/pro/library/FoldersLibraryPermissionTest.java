/*
 * Checks the folders library when it is opened before storage access is granted. Both folder lists
 * start without an adapter, and the library asks for the two storage permissions. Once the grant
 * is reported, the folder list and the folder browser must both fill in.
 */
package com.evnonor.pro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.FoldersLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FoldersLibraryPermissionTest {

    @Test
    public void bothFolderPagesLoadOnceStorageIsGranted() {
        Activity main = Browse.launchAsked();
        shadowOf(main).clickMenuItem(R.id.menuhome_folderslibrary);
        FoldersLibraryActivity library = Browse.next(FoldersLibraryActivity.class);
        RecyclerView folders = library.findViewById(R.id.folderslibrary_tab1_recycler_view);
        RecyclerView browser = library.findViewById(R.id.folderslibrary_tab3_recycler_view);
        assertNull(folders.getAdapter());
        assertNull(browser.getAdapter());

        String[] asked = shadowOf(library).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application and then calling the result callback by hand plays
        // the part of the user accepting the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Both results are granted, one per asked permission, in the same order.
        library.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Browse.idle();

        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked));
        assertEquals(Arrays.asList("Jazz", "Rock"), Browse.texts(folders, R.id.folderlist_recycler_view_name));
        assertEquals(Arrays.asList("Music"), Browse.texts(browser, R.id.folderlist_recycler_view_name));
    }
}
