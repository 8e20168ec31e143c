/*
 * Shows video full screen through the shared Video player. onCreate hides the action bar, sets the
 * full-screen flag and reads whether to play, then onStart hands this activity to Video and starts
 * it. Touches ask Video to show its controller, and configuration changes ask it to resize to
 * surfaceView.
 */
package com.evnonor.mvp.videoactivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.evnonor.R;
import com.evnonor.singleton.Video;

public class VideoActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    boolean isPlay=true;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Video.getInstance().showToucmediacontroller();
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A zero delay still defers the attach to a later pass of the main thread's queue, after
        // onStart returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Video.getInstance().setSurface(VideoActivity.this);
                // A video that was paused when the screen opened stays paused.
                if (isPlay) Video.getInstance().start();
            }
        },0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_video);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getIntent().getExtras()!=null){
            // Extras without this key give false, so the video is not started; with no extras at
            // all isPlay stays true.
            isPlay=getIntent().getExtras().getBoolean("isplay");
        }
        surfaceView=(SurfaceView) findViewById(R.id.surfaceView2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Video.getInstance().setVideoSize(this,surfaceView);
        }catch (Exception e){

        }
    }
}
