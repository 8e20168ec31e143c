/*
 * Shows the activity_version layout, whose button opens the app store listing through ComeBuy. The
 * empty onBackPressed swallows back presses, so the back key cannot leave this screen.
 */
package com.evnonor.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnonor.R;
import com.evnonor.singleton.ComeBuy;

public class VersionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        ((Button) findViewById(R.id.newversion_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        ComeBuy.getInstance().openAppStore();

            }
        });

    }

    @Override
    public void onBackPressed() {

    }




}
