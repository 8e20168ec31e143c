/*
 * Wraps one shared MediaPlayer and exposes it to an Android MediaController as a
 * MediaPlayerControl, so the controller's buttons call straight into the player. setDataSource
 * resets the player and prepares it synchronously for a path. setSurface attaches the player's
 * output to a SurfaceView, and the VideoActivity variant also sizes that view and hooks up the
 * controller. The player, controller and surface are fields shared by every caller of getInstance.
 */
package com.evnonor.pro.singleton;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.videoactivity.VideoActivity;

import java.io.IOException;

public class Video implements MediaController.MediaPlayerControl {

    MediaPlayer mPlayer = new MediaPlayer();

    private static Video instance = new Video();

    SurfaceHolder holder;
    Handler handler;
    MediaController mcontroller;

    SurfaceView mPreview;

    public static Video getInstance(){
        if( instance == null){
            instance = new Video();
        }
        return instance;
    }

    String mPath;

    public void setSurface(View view){

        mPreview = (SurfaceView) view.findViewById(R.id.surfaceView);
        mPreview.setZOrderOnTop(true);
        mPreview.setZOrderMediaOverlay(true);
        mPlayer.setDisplay(mPreview.getHolder());
    }

    /**
     * Run this after setDataSource, because setVideoSize reads the video's width and height, which
     * MediaPlayer reports only once a source is prepared.
     */
    public void setSurface(VideoActivity view){

        mcontroller = new MediaController(view);

        mPreview = (SurfaceView) view.findViewById(R.id.surfaceView2);

        mPreview.setZOrderOnTop(true);
        mPreview.setZOrderMediaOverlay(true);
        mPlayer.setDisplay(mPreview.getHolder());

        mPlayer.getCurrentPosition();

        setVideoSize(view, mPreview);

        // The controller reads the play state and issues start, pause and seek through this
        // object's interface methods below.
        mcontroller.setMediaPlayer(this);
        mcontroller.setAnchorView(view.findViewById(R.id.surfaceView2));
        mcontroller.setEnabled(true);

    }

    public void showToucmediacontroller(){
        mcontroller.show();
    }

    public MediaPlayer getMediaplayer(){
        return mPlayer;
    }

    /**
     * reset returns the player to its idle state so a new source can be set even while another one
     * plays. prepare blocks until the file is ready, and then playback is positioned at 1 ms. Only
     * IOException is caught, and mPath keeps the new path even when loading fails.
     */
    public void setDataSource(String path) {
        try {
            mPath = path;
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            setSeekto(1);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setSeekto(int i) {
        mPlayer.seekTo(i);
    }


    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * MediaController uses these answers to decide which controls to enable; buffering and the
     * audio session are both reported as 0.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }


    /**
     * Fits the view to the screen while keeping the video's aspect ratio. A 1920x1080 video (1.78)
     * on a 1080x1920 screen (0.56) is wider than the screen, so the view gets width 1080 and
     * height 1080/1.78 = 607. On a 2340x1080 screen (2.17) the video is narrower, so the view gets
     * height 1080 and width 1.78*1080 = 1920.
     */
    public void setVideoSize(Activity activity, SurfaceView mPreview) {

        float videoProportion = (float) Video.getInstance().getMediaplayer().getVideoWidth() / Video.getInstance().getMediaplayer().getVideoHeight();

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        float screenProportion = (float) screenWidth / screenHeight;
        ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * screenHeight);
            lp.height = screenHeight;
        }
        mPreview.setLayoutParams(lp);
    }

}
