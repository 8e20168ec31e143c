/*
 * Equalizer tab with an on/off switch, a preset picker, the band view and a reset button. onCreate
 * registers this fragment with EqualizerFragmentTab1Presenter, so presenter calls land in
 * setEqualizerPresetName, which needs the view field that onCreateView fills. The on/off state and
 * the preset index are kept in Cache under "equalizer_on" and "equalizer_preset". The switch also
 * sends its state to the service through Servicesenddata. Band drawing, reset and the preset
 * spinner are handed to MPlayer and EqualizerPresenter, each given the inflated view.
 */
package com.evnonor.pro.mvp.equalizeractivity.fragment.equalizerfragment1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonor.pro.R;
import com.evnonor.pro.mvp.equalizeractivity.EqualizerPresenter;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.MPlayer;

/**
 * Класс EqualizerFragment_tab1
 * Вкладка эквалайзера: включение, пресеты, полосы
 * Presenter патерн
 * Реализует интерфейс для взаимодействия VIEW -> PRESENTER
 */

public class EqualizerFragment_tab1 extends Fragment implements EqualizerFragmentTab1View {

    /**
     * Root of the inflated layout, kept so the click handlers and later presenter calls can find
     * child views after onCreateView returns.
     */
    private View v;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // патерн
        EqualizerFragmentTab1Presenter.setEqualizerFragmentTab1View(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.equalizer_tab1, container, false);
        //=============================
        // setparam
        //=============================
        Switch sw = v.findViewById(R.id.equalize_on);
        final LinearLayout equalizertab1gen = v.findViewById(R.id.equalizer_tab1gen);


        // The saved state is applied before the change listener is attached below, so restoring it
        // sends nothing to the service. The band container is dimmed to 0.3 alpha while the
        // equalizer is off.
        if (Cache.getInstance().getBoolean("equalizer_on", false)) {
            sw.setChecked(true);
            equalizertab1gen.setAlpha(1);
        } else {
            sw.setChecked(false);
            equalizertab1gen.setAlpha(0.3f);
        }

        // The cached preset index, or 0 when none is stored, is handed to MPlayer.
        MPlayer.getInstance().setEqualizerPresetName(Cache.getInstance().getInt("equalizer_preset", 0));

        // onclick
        LinearLayout presentclick = v.findViewById(R.id.equalizer_presentclick);
        presentclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EqualizerPresenter.equalizerPresentSpinner(v);
            }
        });

        // viewEquapizer
        MPlayer.getInstance().createEqulizerView(v);

        Button equalizer_resetbutn = v.findViewById(R.id.equalizer_resetbutn);

        equalizer_resetbutn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPlayer.getInstance().equalizerReset(v);
            }
        });


        // отключение и включение эквалайзера
        ((Switch) v.findViewById(R.id.equalize_on)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle notifies the service first, then updates the dimming and stores the
                // new state.
                Servicesenddata.sendMessageEqualizerOn(isChecked);
                if (isChecked) {
                    equalizertab1gen.setAlpha(1);
                } else {
                    equalizertab1gen.setAlpha(0.3f);
                }
                Cache.getInstance().set("equalizer_on", isChecked);
            }
        });

        return v;
    }

    /**
     * Установка наименования пресета
     *
     * @param index
     */
    @Override
    public void setEqualizerPresetName(int index) {
        try {
            // The index is cached before the view lookup, so it is stored even if the lookup
            // throws, for example when v is still null because onCreateView has not run yet.
            Cache.getInstance().set("equalizer_preset", index);
            TextView presetName = v.findViewById(R.id.equalizer_present);
            // -1 means custom settings and shows the custom string. Any other index is cast to
            // short and looked up in the media controller, e.g. 2 shows getPresetName((short) 2).
            if (index == -1) {
                presetName.setText(getResources().getString(R.string.custom));
            } else {
                presetName.setText(MPlayer.getInstance().getGlobalMediaController().getPresetName((short) index));
            }
        } catch (Exception e) {

        }
    }
}
