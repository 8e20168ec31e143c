package com.evnonor.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;

import com.evnonor.pro.singleton.Headphonepress;

/**
 * Turns headset media-button presses into play/pause, next or previous, depending on how many
 * presses land before the delayed run.
 */
public class MediaButtonServiceReceiver extends BroadcastReceiver {


    // Shared, as the system makes a receiver for each press: a press removes the run that the
    // press before it posted.
    static Handler mListenerHandler = new Handler();
    Runnable mListenerRunnable;
    // one for the process, not one for each press
    static MediaPlayer mediaPlayer = new MediaPlayer ();



    public MediaButtonServiceReceiver() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        // A media-button broadcast without a KeyEvent is ignored.
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int action = event.getAction();
        // Only key-down counts, so one physical press adds one rather than two.
        if (action == KeyEvent.ACTION_DOWN) {

            // Example: four presses leave the count at 4, which matches no branch; a fifth wraps
            // it to 0 and then 1.
            if(Headphonepress.getInstance().pressCount>3){
                Headphonepress.getInstance().pressCount=0;
            }
            Headphonepress.getInstance().pressCount++;

            mListenerHandler.removeCallbacksAndMessages(null);

            // One press toggles play/pause, two skip forward, three skip back
            mListenerRunnable = new Runnable() {

                @Override
                public void run() {

                    playSound();

                    if(Headphonepress.getInstance().pressCount==1){
                        Servicesenddata.sendMessageServiceMusicPlayPause("notification");
                    }
                    else if(Headphonepress.getInstance().pressCount==2){
                        Servicesenddata.sendMessageNext();
                    }
                    else if(Headphonepress.getInstance().pressCount==3){
                        Servicesenddata.sendMessagePrev();
                    }

                    // Resetting after dispatch makes the next gesture start from zero.
                    Headphonepress.getInstance().pressCount=0;
                }
            };


            // The count lives in the Headphonepress singleton, so presses delivered to separate
            // receiver instances add up; the run reads the total one second after the last press.
            mListenerHandler.postDelayed(mListenerRunnable,1000);



        }
    }
    void playSound(){
    }

}
