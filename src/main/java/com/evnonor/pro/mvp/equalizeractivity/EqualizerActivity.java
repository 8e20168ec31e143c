/*
 * onCreate hands this activity to EqualizerPresenter as its view, starts tracking tab 2's root
 * view through fragment lifecycle callbacks, builds the two-tab pager and registers a
 * SettingsContentObserver. onDestroy removes the observer and the callbacks and drops the stored
 * view. equalizer_tab2_view is the state shared with the observer: it is set when tab 2 creates
 * its view and cleared when that view is destroyed, so it is null whenever tab 2 has no view. The
 * spinner request from the view interface goes straight to the MPlayer singleton.
 */
package com.evnonor.pro.mvp.equalizeractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonor.pro.R;
import com.evnonor.pro.listener.SettingsContentObserver;
import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1.EqualizerFragment_tab1;
import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment2.EqualizerFragment_tab2;
import com.evnonor.pro.singleton.MPlayer;

/**
 * Equalizer screen: tab 1 holds the bands and presets, tab 2 the volume, mono and balance.
 */
public class EqualizerActivity extends AppCompatActivity implements EqualizerView {

    /**
     * Root view of tab 2 while it exists. SettingsContentObserver moves its volume dial when the
     * system volume changes.
     */
    public View equalizer_tab2_view;
    private SettingsContentObserver settingsContentObserver;

    /**
     * Registered with recursive false, so only fragments added directly to the activity's manager,
     * such as the pager's tabs, are seen.
     */
    private FragmentManager.FragmentLifecycleCallbacks tab2Callbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            if (f instanceof EqualizerFragment_tab2) {
                equalizer_tab2_view = v;
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f instanceof EqualizerFragment_tab2) {
                equalizer_tab2_view = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EqualizerPresenter.setEqualizerView(this);
        // Registered before setContentView and the pager adapter, so the first tab 2 view that
        // gets created is already caught.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(tab2Callbacks, false);
        setContentView(R.layout.activity_equalizer);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_equalizer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String[] titles = {getResources().getString(R.string.equalizer_tab1_title), getResources().getString(R.string.equalizer_tab2_title)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.equalizer_viewpager);
        // Only the visible tab is moved to resumed; the other is held at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives tab 2; getCount keeps positions to 0 and 1,
                // matching the two titles.
                if (position == 0) {
                    return new EqualizerFragment_tab1();
                }
                return new EqualizerFragment_tab2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // The volume dial follows the hardware volume keys.
        settingsContentObserver = new SettingsContentObserver(this, new Handler(Looper.getMainLooper()));
        // notifyForDescendants is true, so a change to any Settings.System entry reaches the
        // observer, delivered on the main thread through the handler.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsContentObserver);
    }

    @Override
    protected void onDestroy() {
        // The observer was given this activity, so removing it here stops it being called after
        // destruction.
        getContentResolver().unregisterContentObserver(settingsContentObserver);
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(tab2Callbacks);
        // Cleared in case tab 2's view-destroyed callback did not run before the callbacks were
        // unregistered.
        equalizer_tab2_view = null;
        super.onDestroy();
    }

    @Override
    public void equalizerPresentSpinner(View view) {
        MPlayer.getInstance().equalizerPresentSpinner(this, view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
