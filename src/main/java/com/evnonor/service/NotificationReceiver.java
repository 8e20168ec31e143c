/*
 * Maps the notification's button actions (next, prev, playpause and close) to the matching player
 * message from Servicesenddata; any other action does nothing. It receives the PendingIntents that
 * Servicefunc builds for the custom notification layout.
 */
package com.evnonor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("next")) {
            Servicesenddata.sendMessageNext();
        } else if (intent.getAction().equals("prev")) {
            Servicesenddata.sendMessagePrev();
       } else if (intent.getAction().equals("playpause")) {
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
        } else if (intent.getAction().equals("close")) {
            Servicesenddata.sendMessageServiceMusicClose();
       }

    }
}
