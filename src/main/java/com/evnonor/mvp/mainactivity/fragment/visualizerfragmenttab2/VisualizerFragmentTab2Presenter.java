/*
 * Static forwarder to the registered tab-two view. Each method passes its call straight to mView,
 * so setVisualizerFragmentTab2View has to run before any of them.
 */
package com.evnonor.mvp.mainactivity.fragment.visualizerfragmenttab2;

public class VisualizerFragmentTab2Presenter {
    static VisualizerFragmentTab2View mView;
    public static void setVisualizerFragmentTab2View(VisualizerFragmentTab2View view){
     mView = view;
    }
    public static void setVideo(String path ,boolean playthenseek){
            mView.setVideo(path,playthenseek);
    }
    public static void fullsize() {
            mView.fullsize();
    }
    public static void playPause(){
            mView.playpause();
    }
    public static void pause(){
            mView.pause();
    }
}
