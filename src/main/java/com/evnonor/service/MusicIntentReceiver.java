/*
 * Pauses playback on outside events. A headset unplug broadcast sends a pause tagged "headset". A
 * shared phone listener pauses when the phone rings and plays again when the call state goes idle,
 * with both messages tagged "ringing".
 */
package com.evnonor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MusicIntentReceiver extends BroadcastReceiver {

    Handler mHandler = new Handler();
    Runnable mRunnable;

    public MusicIntentReceiver() {
        // For one second after construction isNewCreate stays true, so an unplug broadcast
        // arriving in that window is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isNewCreate=false;
            }
        },1000);
    }

    Boolean isNewCreate=true;

    static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                Servicesenddata.sendMessageServiceMusicPause("ringing");
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                Servicesenddata.sendMessageServiceMusicPlay("ringing");
            }
            super.onCallStateChanged(state, incomingNumber);

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            // A missing extra yields -1, so only an explicit state of 0 counts as unplugged.
            int state = intent.getIntExtra("state", -1);
            if(state == 0 && !isNewCreate) {
                //headset is unplugged
                Servicesenddata.sendMessageServiceMusicPause("headset");

            }
        }
    }
}
