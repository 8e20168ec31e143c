/*
 * A static bridge between the music service and the main screen. A single BroadcastReceiver reads
 * the event extra of each local broadcast, copies the matching extras into a Servicedata and calls
 * the stored MainView. Static methods let other code call that same view directly. MainActivity
 * registers the receiver only while it is resumed.
 */
package com.evnonor.pro.mvp.mainactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnonor.pro.mvp.mainactivity.model.Servicedata;

public class MainPresenter {
    /**
     * There is one view for the whole process: the last activity passed to setMainView. It is
     * null until then, and every method below dereferences it directly.
     */
    private static MainView mainView;

    /**
     * Called from MainActivity.onCreate; a later call replaces the earlier view.
     */
    static void setMainView(MainView view) {
        mainView = view;
    }

    public static void showDialog(String text) {
        mainView.showDialog(text);
    }

    public static void playerSetPause() {
        mainView.playerSetPause();
    }

    public static void playerSetPlay() {
        mainView.playerSetPlay();
    }

    public static void setPosition(Servicedata servicedata){
        mainView.playerSetPosition(servicedata);
    }


    // Receives player state events from the music service and forwards them to the view.
    static BroadcastReceiver mMessageReceiverSet = new BroadcastReceiver() {
        // An intent without an event extra changes nothing, because equals on null throws into the
        // catch. An unknown event name falls through every branch and also changes nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                String event = intent.getStringExtra("event");
                // setinfo carries both the track description and the position, so both view
                // updates run from one object.
                if( event.equals("setinfo") ){
                    Servicedata data = new Servicedata();
                    data.setTitle(intent.getStringExtra("title"));
                    data.setArtistalbum(intent.getStringExtra("artistalbum"));
                    data.setBitrate(intent.getStringExtra("bitrate"));
                    data.setMpath(intent.getStringExtra("mpath"));
                    // Missing integer extras read as 0, and a missing isvideo reads as false.
                    data.setDuration(intent.getIntExtra("duration",0));
                    data.setPercent(intent.getIntExtra("percent",0));
                    data.setPosition(intent.getIntExtra("position",0));
                    data.setIsVideo(intent.getBooleanExtra("isvideo", false));

                    mainView.playerSetInfo(data);
                    mainView.playerSetPosition(data);

                }else if( event.equals("setposition") ){
                    // Fills only the three fields that playerSetPosition reads.
                    Servicedata data = new Servicedata();
                    data.setPercent(intent.getIntExtra("percent",0));
                    data.setPosition(intent.getIntExtra("position",0));
                    data.setDuration(intent.getIntExtra("duration",0));
                    mainView.playerSetPosition(data);

                }else if( event.equals("play") ){
                    mainView.playerSetPlay();

                }else if( event.equals("pause") ){
                    mainView.playerSetPause();

                }else if( event.equals("repeat") ){
                    // The true flag makes the view show the toast for the new mode, unlike the
                    // silent restore in onCreate.
                    int valueindex = intent.getExtras().getInt("repeat",0);
                    mainView.setRepeat(valueindex,true);

                }else if( event.equals("shuffle") ){
                    int valueindex = intent.getExtras().getInt("shuffle",0);
                    mainView.setShuffle(valueindex, true);

                }else if( event.equals("starpoint") ){
                    mainView.starPoint();

                }else if( event.equals("setvideo") ){
                    Servicedata data = new Servicedata();
                    data.setMpath(intent.getStringExtra("mpath"));
                    mainView.setVideo(data);
                }
            }catch(Exception ex){
            }
        }
    };
}
