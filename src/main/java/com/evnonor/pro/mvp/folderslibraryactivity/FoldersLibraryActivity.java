/*
 * Tabs 1 and 3 load device folders only once the storage read permission is settled. An attach
 * listener stores those two tabs in tab1 and tab3. tab1permisson and tab3permisson load their
 * tab's folders at once when the permission is held; otherwise they mark the tab as waiting and
 * ask for it. At most one request is open at a time. onRequestPermissionsResult loads every
 * waiting tab when read permission is now held and shows a toast otherwise, then clears the
 * waiting flags and the request flag.
 */
package com.evnonor.pro.mvp.folderslibraryactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.folderslibraryactivity.fragment.FoldersLibraryFragment_tab1;
import com.evnonor.pro.mvp.folderslibraryactivity.fragment.FoldersLibraryFragment_tab2;
import com.evnonor.pro.mvp.folderslibraryactivity.fragment.FoldersLibraryFragment_tab3;

/**
 * Library screen with three tabs: device folders, the library menu and a folder browser.
 */
public class FoldersLibraryActivity extends AppCompatActivity implements FoldersLibraryView, ActivityCompat.OnRequestPermissionsResultCallback {
    // A field initializer, because restored tabs read it during super.onCreate.
    public FoldersLibrayPresenter presenter = new FoldersLibrayPresenter(this);
    /**
     * Set by the attach listener; the permission methods expect the matching tab to be attached
     * already.
     */
    public FoldersLibraryFragment_tab1 tab1;
    public FoldersLibraryFragment_tab3 tab3;
    /**
     * Tabs whose folders wait for the storage permission result.
     */
    private boolean tab1wait = false;
    private boolean tab3wait = false;
    /**
     * True from the request until its result arrives; while set, askPermission sends nothing new.
     */
    private boolean permissionAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the tabs restored there are caught as well as new
        // ones from the pager.
        getSupportFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                // Each new instance, restored or created, replaces the stored one, so the fields
                // follow the latest attached tab.
                if (fragment instanceof FoldersLibraryFragment_tab1) {
                    tab1 = (FoldersLibraryFragment_tab1) fragment;
                } else if (fragment instanceof FoldersLibraryFragment_tab3) {
                    tab3 = (FoldersLibraryFragment_tab3) fragment;
                }
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folderslibrary);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_folderslibrary));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String[] titles = {getResources().getString(R.string.folderslibrary_tab1_title), getResources().getString(R.string.folderslibrary_tab2_title), getResources().getString(R.string.folderslibrary_tab3_title)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.folderslibrary_viewpager);
        // All three tabs keep their views, so each tab loads its folders once.
        viewPager.setOffscreenPageLimit(2);
        // Positions 0, 1 and 2 map to tabs 1, 2 and 3; the activity keeps no field for tab 2,
        // which takes no part in the permission flow.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new FoldersLibraryFragment_tab1();
                } else if (position == 1) {
                    return new FoldersLibraryFragment_tab2();
                }
                return new FoldersLibraryFragment_tab3();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    private boolean hasReadPermission() {
        // Before Android 6.0 storage permissions are granted at install, so the check passes
        // without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One request serves both tabs; a second request while the first is open would be refused.
     */
    private void askPermission() {
        if (!permissionAsked) {
            permissionAsked = true;
            // Asks for write and read storage together, but the result is judged only by the read
            // permission. Request code 101 must match the check in onRequestPermissionsResult.
            String[] PERMISSION_READ_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(FoldersLibraryActivity.this, PERMISSION_READ_STORAGE, 101);
        }
    }

    @Override
    public void tab1permisson() {
        if (hasReadPermission()) {
            // tab1 asks from onCreateView before it keeps its view, so the load waits until that
            // method has returned.
            final FoldersLibraryFragment_tab1 tab = tab1;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tab.getFolders();
                }
            });
        } else {
            tab1wait = true;
            askPermission();
        }
    }

    @Override
    public void tab3permisson() {
        if (hasReadPermission()) {
            // tab3 loads at once, without the deferral used for tab 1.
            tab3.getFolders();
        } else {
            tab3wait = true;
            askPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Reset first so a later tab can start a fresh request.
            permissionAsked = false;
            // Decided by hasReadPermission rather than grantResults, so a result with empty
            // arrays, as after a cancelled request, goes to the toast unless read permission is
            // already held.
            if (hasReadPermission()) {
                if (tab1wait) {
                    tab1.getFolders();
                }
                if (tab3wait) {
                    tab3.getFolders();
                }
            } else {
                Toast.makeText(FoldersLibraryActivity.this, R.string.storagepermission, Toast.LENGTH_SHORT).show();
            }
            // Cleared on both branches, so after a denial a tab is loaded only when it asks again.
            tab1wait = false;
            tab3wait = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
