/*
 * Static relay that forwards video commands to one registered tab-2 view. Each method calls
 * straight through, so setVisualizerFragmentTab2View must run before any other call, or mView is
 * null.
 */
package com.evnonor.pro.mvp.mainactivity.fragment.visualizerfragmenttab2;

public class VisualizerFragmentTab2Presenter {

    static VisualizerFragmentTab2View mView;

    public static void setVisualizerFragmentTab2View(VisualizerFragmentTab2View view){
        mView = view;
    }

    public static void setVideo(String videopath, boolean isPlay){
        mView.setVideo(videopath,isPlay);
    }

    public static void fullsize(){
        mView.fullsize();
    }

    public static void playPause(){
        mView.playpause();
    }

    public static void pause(){
        mView.pause();
    }

}
