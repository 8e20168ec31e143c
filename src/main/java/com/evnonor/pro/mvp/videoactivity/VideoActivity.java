/*
 * Shows video full screen through the Video singleton. onCreate hides the action bar, sets the
 * layout and reads whether playback should resume, then onStart hands the activity to Video as its
 * surface and starts playback if so. Touches ask Video to show its controller, and configuration
 * changes have it fit the video to the surface view.
 */
package com.evnonor.pro.mvp.videoactivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Video;

public class VideoActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    /**
     * Stays true unless the launching intent has extras; then it takes the "isplay" extra, which
     * is false when extras exist without that key.
     */
    boolean isPlay = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Video.getInstance().showToucmediacontroller();
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A zero delay still defers setSurface until after onStart returns, on a later pass of the
        // main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Video.getInstance().setSurface(VideoActivity.this);
                // A video that was paused when the screen opened stays paused.
                if (isPlay) Video.getInstance().start();
            }
        }, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent().getExtras() != null)
            isPlay = getIntent().getExtras().getBoolean("isplay");

        surfaceView = findViewById(R.id.surfaceView2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Video.getInstance().setVideoSize(this, surfaceView);
        } catch (Exception e) {
        }
    }
}
