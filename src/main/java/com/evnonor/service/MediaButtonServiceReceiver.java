package com.evnonor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;

import com.evnonor.singleton.Headphonepress;

/**
 * Counts headset button presses. One second after the last press the count picks the action: 1
 * toggles play, 2 skips next, 3 goes back.
 */
public class MediaButtonServiceReceiver extends BroadcastReceiver {

    // Shared, as the system makes a receiver for each press: a press removes the run that the
    // press before it posted.
    static Handler mListenerHandler = new Handler();
    Runnable mListenerRunnable;

    // one for the process, not one for each press
    static MediaPlayer mediaPlayer=new MediaPlayer();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        // Only key-down is counted, so a press and release count once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // With four presses the count reaches 4, which matches no action; a fifth resets it to
            // 0 and then 1, which toggles play.
            if (Headphonepress.getInstance().pressCount>3){
                Headphonepress.getInstance().pressCount=0;
            }

            Headphonepress.getInstance().pressCount++;
            mListenerHandler.removeCallbacksAndMessages(null);
            // After a short pause, the number of presses picks the action
            mListenerRunnable=new Runnable() {
                @Override
                public void run() {
                    playSound();
                    if (Headphonepress.getInstance().pressCount==1){
                        Servicesenddata.sendMessageServiceMusicPlayPause("notification");
                    }else if (Headphonepress.getInstance().pressCount==2){
                        Servicesenddata.sendMessageNext();
                    }else if (Headphonepress.getInstance().pressCount==3){
                        Servicesenddata.sendMessagePrev();
                    }
                    // Reset after dispatch so the next press starts a new sequence.
                    Headphonepress.getInstance().pressCount=0;
                }};

            mListenerHandler.postDelayed(mListenerRunnable,1000);
        }
    }

    void playSound(){

    }

}
