/*
 * Maps the notification button actions next, prev, playpause and close to the matching
 * Servicesenddata messages, and sends playpause as a toggle marked "notification"; any other
 * action is ignored.
 */
package com.evnonor.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("next")){
            Servicesenddata.sendMessageNext();
        }
        else if(intent.getAction().equals("prev")){
            Servicesenddata.sendMessagePrev();
        }
        else if(intent.getAction().equals("playpause")){
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
        }
        else if(intent.getAction().equals("close")){
            Servicesenddata.sendMessageServiceMusicClose();
        }

    }
}
