/*
 * Shows one switch that mirrors the cached boolean setting_fastpause, treated as false while
 * unset. onCreate first copies the cached value into the switch and only then attaches the
 * listener that writes user toggles back to the cache. The action bar's home button goes back as
 * the back key does.
 */
package com.evnonor.pro.mvp.settingactivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;

/**
 * Settings screen. "setting_fastpause" is read by the service when it pauses.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Switch fastpause = (Switch) findViewById(R.id.setting_fastpause);
        // Set before the listener is attached, so restoring the value saves nothing.
        fastpause.setChecked(Cache.getInstance().getBoolean("setting_fastpause", false));
        fastpause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is stored at once, so leaving the screen by any route loses no
                // change.
                Cache.getInstance().set("setting_fastpause", isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item goes to the base class, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
