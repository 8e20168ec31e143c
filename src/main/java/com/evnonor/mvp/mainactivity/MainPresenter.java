/*
 * Turns the playback service's local broadcasts into calls on the registered MainView, and offers
 * static forwarders that other code can call directly. Each broadcast is dispatched on its "event"
 * extra, and an event with no matching branch is ignored.
 */
package com.evnonor.mvp.mainactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnonor.mvp.mainactivity.model.Servicedata;

/**
 * Static bridge from service broadcasts to the single MainView registered through setMainView.
 * A later registration replaces the earlier view.
 */
public class MainPresenter {

    /**
     * setMainView must run before any broadcast arrives or any static method here is called,
     * since every path dereferences this field.
     */
    private static MainView mainView;

    static BroadcastReceiver mMessageReceiverSet = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            String value = intent.getStringExtra("event");
            // A "setinfo" carries a full track description and also refreshes the position, so a
            // new track updates both the text and the progress bar at once. Missing int extras
            // become 0 and a missing isvideo becomes false.
            if(value.equals("setinfo")){

                Servicedata servicedata = new Servicedata();
                servicedata.setTitle(intent.getStringExtra("title"));
                servicedata.setArtistalbum(intent.getStringExtra("artistalbum"));
                servicedata.setBitrate(intent.getStringExtra("bitrate"));
                servicedata.setMpath(intent.getStringExtra("mpath"));
                servicedata.setDuration(intent.getIntExtra("duration",0));
                servicedata.setPercent(intent.getIntExtra("percent",0));
                servicedata.setPosition(intent.getIntExtra("position",0));
                servicedata.setIsVideo(intent.getBooleanExtra("isvideo",false));

                mainView.playerSetInfo(servicedata);
                mainView.playerSetPosition(servicedata);

            }else if(value.equals("setposition")){

                // Only percent and position are filled in; the other Servicedata fields keep their
                // defaults.
                Servicedata servicedata = new Servicedata();
                servicedata.setPercent(intent.getIntExtra("percent",0));
                servicedata.setPosition(intent.getIntExtra("position",0));

                mainView.playerSetPosition(servicedata);

            }else if(value.equals("play")){
                mainView.playerSetPlay();
            }else if(value.equals("pause")){
                mainView.playerSetPause();
            }else if(value.equals("repeat")){
                // Changes from the service pass showDialog true, so the user sees a toast, unlike
                // the silent restore in onCreate.
                int mRepeat = intent.getExtras().getInt("repeat",0);
                mainView.setRepeat(mRepeat,true);
            }else if(value.equals("shuffle")){
                int mShuffle = intent.getExtras().getInt("shuffle",0);
                mainView.setShuffle(mShuffle,true);
            }else if(value.equals("starpoint")){
                mainView.starPoint();
            }else if(value.equals("setvideo")){
                // Only the path is filled in for a video.
                Servicedata servicedata = new Servicedata();
                servicedata.setMpath(intent.getStringExtra("mpath"));
                mainView.setVideo(servicedata);
            }else if(value.equals("comebuyshowpopup")){
                mainView.comebuyshowPopup();
            }
        }
    };

    static void setMainView(MainView view){
        mainView = view;
    }


    /**
     * Forwarders for callers outside the receiver; like the receiver, they need setMainView to
     * have run first.
     */
    public static void showDialog(String content){
        mainView.showDialog(content);
    }
    public static void playerSetPause(){
        mainView.playerSetPause();
    }
    public static void playerSetPlay(){
        mainView.playerSetPlay();
    }
    public static void setPosition(Servicedata servicedata){ mainView.playerSetPosition(servicedata); }


}
