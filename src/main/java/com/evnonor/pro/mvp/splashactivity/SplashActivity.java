package com.evnonor.pro.mvp.splashactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.mainactivity.MainActivity;

/**
 * Shows the app name for a moment, then opens MainActivity with event "splashscreen", which lets
 * the player resume the cached song, and closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_DELAY = 1000;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable gotoMain = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("event", "splashscreen");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        handler.postDelayed(gotoMain, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing.
        handler.removeCallbacks(gotoMain);
        super.onDestroy();
    }
}
