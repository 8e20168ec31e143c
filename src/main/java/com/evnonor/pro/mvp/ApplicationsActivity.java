/*
 * Shows a list of other apps, where each entry opens that app's store page. onCreate sets the
 * layout, titles the action bar and shows its up arrow, then links the one entry to ComeBuy.
 * onOptionsItemSelected turns the up arrow into a back press.
 */
package com.evnonor.pro.mvp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.ComeBuy;

/**
 * Класс ApplicationsActivity
 * Список других приложений со ссылками в магазин
 */

public class ApplicationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applications);
        // установка toobar
        getSupportActionBar().setTitle(getResources().getString(R.string.mApp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //===============================
        // Кнопки
        //==============================
        // Q CLEANER
        ((LinearLayout) findViewById(R.id.app_qcleaner)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The package name tells ComeBuy which app's store listing to open.
                ComeBuy.getInstance().openAppStoreApp("com.qcleaner");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it closes this screen the way the back key
                // does instead of starting a parent activity.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
