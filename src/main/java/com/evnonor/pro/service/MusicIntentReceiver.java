/*
 * Turns phone and headset events into player messages. A static call-state listener pauses
 * playback while ringing and resumes it when the line goes idle. A headset unplug broadcast pauses
 * playback unless it arrives within the first second after this receiver is built.
 */
package com.evnonor.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MusicIntentReceiver extends BroadcastReceiver {

    Handler mHandler = new Handler();
    Runnable mRunnable;

    public MusicIntentReceiver() {
        // The handler is bound to the constructing thread's looper. After one second it clears
        // isNewCreate, so an unplug state delivered right at registration, such as the sticky
        // headset broadcast, does not pause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isNewCreate=false;
            }
        },1000);
    }

    Boolean isNewCreate=true;

    static PhoneStateListener phoneStateListener = new PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING){
                Servicesenddata.sendMessageServiceMusicPause("ringing");
            }
            else if(state == TelephonyManager.CALL_STATE_IDLE){
                Servicesenddata.sendMessageServiceMusicPlay("ringing");
            }
            // An off-hook state sends nothing, so a call answered after ringing stays paused until
            // the line goes idle.
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
             int state = intent.getIntExtra("state", -1);
             switch (state) {
                case 0:
                    if(!isNewCreate){
                        Servicesenddata.sendMessageServiceMusicPause("headset");
                    }

                    break;
                case 1:
                    break;
                default:
            }
        }

    }
}
