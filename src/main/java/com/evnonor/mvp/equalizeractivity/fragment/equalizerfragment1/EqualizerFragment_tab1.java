/*
 * Builds the first equalizer tab: an on/off switch restored from the cached "equalizer_on" flag, a
 * preset label, band controls drawn by MPlayer and a reset button. Preset picking is handed to
 * EqualizerPresenter. Preset updates reach setEqualizerPresetName through
 * EqualizerFragmentTab1Presenter, so onCreate registers this fragment before its view exists.
 */
package com.evnonor.mvp.equalizeractivity.fragment.equalizerfragment1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.mvp.equalizeractivity.EqualizerPresenter;
import com.evnonor.service.Servicesenddata;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.MPlayer;

public class EqualizerFragment_tab1 extends Fragment implements EqualizerFragmentTab1View {

    /**
     * Root view kept for setEqualizerPresetName; it stays null until onCreateView runs.
     */
    private View v;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EqualizerFragmentTab1Presenter.setEqualizerFragmentTab1View(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.equalizer_tab1, container, false);

        final Switch equalizeon = (Switch) v.findViewById(R.id.equalize_on);
        final LinearLayout equalizertab1gen = (LinearLayout) v.findViewById(R.id.equalizer_tab1gen);


        // The switch is restored before its change listener is attached below, so this setChecked
        // sends no equalizer message to the service.
        if (Cache.getInstance().getBoolean("equalizer_on", false)) {
            equalizeon.setChecked(true);
            equalizertab1gen.setAlpha(1f);
        } else {
            equalizeon.setChecked(false);
            equalizertab1gen.setAlpha(0.3f);
        }

        MPlayer.getInstance().setEqualizerPresetName(Cache.getInstance().getInt("equalizer_preset", 0));
        LinearLayout equalizerpresetclick = (LinearLayout) v.findViewById(R.id.equalizer_presentclick);

        equalizerpresetclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                EqualizerPresenter.equalizerPresentSpinner(v);


            }
        });


        MPlayer.getInstance().createEqulizerView(v);


        Button equalizerresetbutn = (Button) v.findViewById(R.id.equalizer_resetbutn);
        equalizerresetbutn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MPlayer.getInstance().equalizerReset(v);

            }
        });

        Switch swichequalizeon = (Switch) v.findViewById(R.id.equalize_on);
        // Looks up the same switch again by id. Each toggle tells the service, dims the panel to
        // 0.3 alpha when off, and saves the flag so the next onCreateView restores it.
        swichequalizeon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Servicesenddata.sendMessageEqualizerOn(isChecked);


                if (isChecked) {
                    equalizertab1gen.setAlpha(1f);
                } else {
                    equalizertab1gen.setAlpha(0.3f);
                }

                Cache.getInstance().set("equalizer_on", isChecked);

            }
        });

        return v;
    }


    @Override
    public void setEqualizerPresetName(int index) {

        // The index is cached before the label is updated, so it is kept even if the lookup fails.
        // Any exception, such as v still being null before onCreateView, is caught and leaves the
        // label unchanged.
        try {
            Cache.getInstance().set("equalizer_preset", index);


            TextView presentText = (TextView) v.findViewById(R.id.equalizer_present);
            // An index of -1 shows the localized "custom" text; any other index is cast to short
            // and named by the media controller's equalizer.
            if (index == -1) {
                presentText.setText(getResources().getString(R.string.custom));
            } else {
                presentText.setText(MPlayer.getInstance().getGlobalMediaController().getEqualizer().getPresetName((short) index));
            }
        } catch (Exception e){

        }


    }


}
