/*
 * Runs one equalizer action off the UI thread, chosen by the type code given to the constructor.
 * progress is the value handed to the bass and preamp setters, and only types 3 and 4 use it.
 */
package com.evnonor.pro.async;

import android.os.AsyncTask;

import com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1.EqualizerFragmentTab1Presenter;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.MPlayer;

public class EqualizerAsync extends AsyncTask<Void, Void, Void> {
    private int progress;
    private int type;

    /* Constructor*/
    public EqualizerAsync(int type, int progress){
        this.progress = progress;
        this.type = type;
    }

    /* Async doInBackground*/
    @Override
    protected Void doInBackground(Void... params) {
        // Any exception from these calls is caught and dropped, so the task always ends by
        // returning null.
        try {
            if (type == 1) {
                // Type 1 rebuilds and sends the band data through MPlayer.
                MPlayer.getInstance().buildSendBands();
            }else if (type == 2) {

            }else if (type == 3) {
                Servicesenddata.sendMessageSetBass(progress);
            }
            else if (type == 4) {
                Servicesenddata.sendMessageSetMediaPlayerPreamp(progress);
            }
            else if (type == 5) {
                /* Remove preset data from cache */
                Cache.getInstance().remove("equalizer_preset");

                /* Reset the selected preset name */
                EqualizerFragmentTab1Presenter.setEqualizerPresetName(-1);
            }
        }catch (Exception e){}
        return null;
    }
}
