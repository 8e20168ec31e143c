/*
 * Wraps one MediaPlayer per instance and exposes it as MediaController.MediaPlayerControl, so an
 * on-screen MediaController can drive it. A caller hands over a SurfaceView through a setSurface
 * overload, loads a file with setDataSource, then calls start. The VideoActivity overload also
 * creates and anchors the controller and sizes the surface to the video, so it must run before
 * showToucmediacontroller.
 */
package com.evnonor.singleton;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.evnonor.R;
import com.evnonor.mvp.videoactivity.VideoActivity;

import java.io.IOException;

public class Video implements MediaController.MediaPlayerControl{
   private static final Video instance = new Video();
    MediaPlayer mPlayer;
    MediaController mcontroller;
    SurfaceHolder holder;
    SurfaceView mPreview;
    String mPath;
    Handler handler;

    public static Video getInstance(){
        if(instance==null){
            return  new Video();

        }else{ return  instance;  }

    }



    public Video() {
        mPlayer= new MediaPlayer();



    }

    public void setSurface(View view) {
        mPreview = (SurfaceView) view.findViewById(R.id.surfaceView);
        mPreview.setZOrderOnTop(true);
        mPreview.setZOrderMediaOverlay(true);
        mPlayer.setDisplay(mPreview.getHolder());

    }

    /**
     * setVideoSize reads the dimensions of the shared instance's player, so that player needs a
     * prepared source to give a real aspect ratio.
     */
    public void  setSurface(VideoActivity activity) {
        mcontroller=new MediaController(activity);
        mPreview = (SurfaceView) activity.findViewById(R.id.surfaceView2);
        mPreview.setZOrderOnTop(true);
        mPreview.setZOrderMediaOverlay(true);
        mPlayer.setDisplay(mPreview.getHolder());
        mPlayer.getCurrentPosition();
        setVideoSize(activity,mPreview);
        mcontroller.setMediaPlayer(this);
        mcontroller.setAnchorView(activity.findViewById(R.id.surfaceView2));
        mcontroller.setEnabled(true);

    }

    public void showToucmediacontroller() {
        mcontroller.show();
    }

        public MediaPlayer getMediaplayer(){
            return  mPlayer;
        }

    /**
     * reset returns the player to idle, so a new path can be set on a player that was already
     * used. prepare blocks the calling thread until the file is ready, and then the position moves
     * to 1 ms. An IOException is only printed.
     */
    public void setDataSource(String filePath) {
     try {
         mPath=filePath;
         mPlayer.reset();
            mPlayer.setDataSource(filePath);

            mPlayer.prepare();
         setSeekto(1);
        }   catch (IOException e) {
           e.printStackTrace();
        }
    }

    private void  setSeekto(int i){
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
        return  mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        mPlayer.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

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

    // Fit the surface to the screen while keeping the video's aspect ratio
    public void setVideoSize(Activity activity, SurfaceView mPreview){

        // Video width over height, so 1920x1080 gives about 1.78.
        float mWidthHeightRatio=((float) Video.getInstance().getMediaplayer().getVideoWidth()) / Video.getInstance().getMediaplayer().getVideoHeight();
        int width=   activity.getWindowManager().getDefaultDisplay().getWidth();
        int height=   activity.getWindowManager().getDefaultDisplay().getHeight();
        float fwidth=width;
        float fheight=height;

       ViewGroup.LayoutParams params = mPreview.getLayoutParams();
        // A video relatively wider than the screen fills the width: on a 1080x1920 screen (ratio
        // 0.5625), a 1.78 video gets 1080 by 607. Otherwise the video fills the height: on a
        // 1920x1080 screen, a 0.75 video gets 810 by 1080.
        if(mWidthHeightRatio>(fwidth/fheight))
        {
            params.width=width;
            params.height=(int) (width/mWidthHeightRatio);
        }

        else {
            params.width= (int) (height*mWidthHeightRatio);
            params.height=height;
        }

        mPreview.setLayoutParams(params);
    }


}
