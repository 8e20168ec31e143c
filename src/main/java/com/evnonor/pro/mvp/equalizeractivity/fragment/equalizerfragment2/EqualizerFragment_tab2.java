/*
 * Second equalizer tab, holding the system volume dial, the mono control and the balance control.
 * onCreateView sets each control's starting value once, volume from Func and the other two from
 * Cache. Each listener is attached only after that, so setting the starting value sends nothing.
 * Volume changes go straight to Func.setVolume, while mono and balance changes go to the service
 * through Servicesenddata. This fragment reads those cache keys but never writes them.
 */
package com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonor.pro.R;
import com.evnonor.pro.components.Func;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.widget.NSeekBar;
import com.evnonor.pro.widget.circleseekbar.SeekCircle;

/**
 * Класс EqualizerFragment_tab2
 * Вкладка громкости, моно и баланса
 */

public class EqualizerFragment_tab2 extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dial's id is the same one SettingsContentObserver looks up in the activity's
        // equalizer_tab2_view to follow volume changes made elsewhere in the system.
        View v = inflater.inflate(R.layout.equalizer_tab2, container, false);

        //=========================
        // управление звуком в приложение
        //========================
        SeekCircle commonVolume = v.findViewById(R.id.equalizer_volume);
        // определение мах
        commonVolume.setMax(Func.getVolumeMax(Qamp.getContext().getApplicationContext()));
        // определение min
        commonVolume.setMin(0);
        // установка значения
        commonVolume.setProgress(Func.getVolumeCurrent(Qamp.getContext().getApplicationContext()));

        // движение ужровня commonVolume
        commonVolume.setOnSeekCircleChangeListener(new SeekCircle.OnSeekCircleChangeListener() {
            // fromUser is not checked, so any progress change that reaches this listener sets the
            // system volume to that value, on the dial's scale from 0 to getVolumeMax.
            @Override
            public void onProgressChanged(SeekCircle seekCircle, int progress,
                                          boolean fromUser) {
                // установка commonVolume
                Func.setVolume(Qamp.getContext().getApplicationContext(), progress);


            }

            // Touch start and stop need no handling; only the progress value matters.
            @Override
            public void onStartTrackingTouch(SeekCircle seekCircle) {
            }

            @Override
            public void onStopTrackingTouch(SeekCircle seekCircle) {
            }
        });


        //=========================
        // Стерео
        //========================
        NSeekBar seekBarProgress = v.findViewById(R.id.equalizer_mono);

        // установка текущих параметров
        seekBarProgress.setProgress(Cache.getInstance().getInt("equalizer_monoprogress", 0));

        // Слушатель
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Every mono progress change is sent at once. When "equalizer_monoprogress" is not
                // cached, the starting value is 0.
                Servicesenddata.sendMessageSetMono(progress);
            }
        });


        //=========================
        // баланс
        //========================
        NSeekBar seekBarBalance = v.findViewById(R.id.equalizer_balance);

        // max значение
        seekBarBalance.setMax(20);

        // установка текущих параметров
        seekBarBalance.setProgress(Cache.getInstance().getInt("mediaplayer_balance", 10));

        // Слушатель
        seekBarBalance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Balance runs from 0 to 20, with the midpoint 10 as the default when
                // "mediaplayer_balance" is not cached. For example, the centred knob sends 10 and
                // the two ends send 0 and 20.
                Servicesenddata.sendMessageSetMediaPlayerBalance(progress);

            }
        });

        // The view is returned without being stored, so nothing outside this method reaches these
        // controls through the fragment.
        return v;
    }
}
