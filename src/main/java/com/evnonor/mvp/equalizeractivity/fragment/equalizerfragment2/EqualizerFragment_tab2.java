/*
 * Builds the second equalizer tab with three controls: a circular volume dial tied to the device
 * volume through Func, and a mono bar and a balance bar whose changes go to the service through
 * Servicesenddata. Mono and balance start from cached values, but this fragment never writes those
 * keys back.
 */
package com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evnonor.R;
import com.evnonor.components.Func;
import com.evnonor.service.Servicesenddata;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.Qamp;
import com.evnonor.widget.NSeekBar;
import com.evnonor.widget.circleseekbar.SeekCircle;

public class EqualizerFragment_tab2 extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.equalizer_tab2, container, false);

        final SeekCircle circleSeekBar = (SeekCircle) v.findViewById(R.id.equalizer_volume);


        // The range and position come from the device's volume limits, so the dial opens at the
        // present level. Each later progress change, from the user or not, is applied straight
        // back as the new volume.
        circleSeekBar.setMax(Func.getVolumeMax(Qamp.getContext().getApplicationContext()));
        circleSeekBar.setMin(0);
        circleSeekBar.setProgress(Func.getVolumeCurrent(Qamp.getContext().getApplicationContext()));

        circleSeekBar.setOnSeekCircleChangeListener(new SeekCircle.OnSeekCircleChangeListener() {
            @Override
            public void onProgressChanged(SeekCircle seekCircle, int progress, boolean fromUser) {


                Func.setVolume(Qamp.getContext().getApplicationContext(), progress);

            }

            @Override
            public void onStartTrackingTouch(SeekCircle seekCircle) {

            }

            @Override
            public void onStopTrackingTouch(SeekCircle seekCircle) {

            }
        });


        NSeekBar mono = (NSeekBar) v.findViewById(R.id.equalizer_mono);
        mono.setProgress(Cache.getInstance().getInt("equalizer_monoprogress", 0));
        // The listener is attached after setProgress, so restoring the cached value (default 0)
        // sends nothing. Every later change is forwarded, whether or not fromUser is set.
        mono.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                Servicesenddata.sendMessageSetMono(progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        NSeekBar balance = (NSeekBar) v.findViewById(R.id.equalizer_balance);
        // The range is 0..20, and the cached default of 10 is its midpoint. As with mono, each
        // change is sent to the service but the restored value is not.
        balance.setMax(20);
        balance.setProgress(Cache.getInstance().getInt("mediaplayer_balance", 10));
        balance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Servicesenddata.sendMessageSetMediaPlayerBalance(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        return v;
    }


}
