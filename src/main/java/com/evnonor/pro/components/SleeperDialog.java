/*
 * Shows a sleep-timer dialog whose seek bar picks a duration in minutes, starting from the value
 * cached under "sleep_timer_duration" (30 if none). The status label is colored from MPlayer's
 * sleepTimerStatus once, when the dialog opens. OK stores the chosen duration and passes it to
 * MPlayer.sleepTimeSet, Reset calls sleepTimeReset, and Cancel only closes the dialog.
 */
package com.evnonor.pro.components;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.MPlayer;
import com.evnonor.pro.singleton.Qamp;

public class SleeperDialog {
    private Activity activity;
    /**
     * Working value edited by the seek bar; it is written to Cache only when OK is pressed.
     */
    private int sleepDuration;
    /**
     * Static, so it is shared by every instance and each showMainDialog call replaces it. The
     * button listeners dismiss whichever dialog was stored last.
     */
    private static Dialog dialog;

    public SleeperDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMainDialog() {
        sleepDuration = Cache.getInstance().getInt("sleep_timer_duration", 30);
        dialog = new Dialog(activity, R.style.SongDialog);
        dialog.setContentView(R.layout.sleep_timerdialog);
        dialog.show();
        final TextView sleep_duration_text = dialog.findViewById(R.id.sleep_duration);
        sleep_duration_text.setText(sleepDuration + " " + Qamp.getInstance().getResources().getString(R.string.minute));
        TextView sleep_status_text = dialog.findViewById(R.id.sleep_status);
        if (MPlayer.getInstance().sleepTimerStatus) {
            sleep_status_text.setTextColor(Color.GREEN);
            sleep_status_text.setText(Qamp.getInstance().getResources().getString(R.string.on));
        } else {
            sleep_status_text.setTextColor(Color.RED);
            sleep_status_text.setText(Qamp.getInstance().getResources().getString(R.string.off));
        }

        final SeekBar sleepSeek = (SeekBar) dialog.findViewById(R.id.sleep_seek);
        // Each seek step is 10 minutes: 30 gives progress 3, and a cached 5 gives 5 / 10 = 0,
        // which the listener maps back to 5.
        sleepSeek.setProgress(sleepDuration / 10);
        sleepSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Step 0 means 5 minutes, so moving the bar to its start selects 5 instead of
                // zero.
                if (i == 0) {
                    sleep_duration_text.setText("5 " + Qamp.getInstance().getResources().getString(R.string.minute));
                    sleepDuration = 5;
                } else {
                    sleep_duration_text.setText(i * 10 + " " + Qamp.getInstance().getResources().getString(R.string.minute));
                    sleepDuration = i * 10;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button setBtn = dialog.findViewById(R.id.sleep_button_ok);
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cache.getInstance().set("sleep_timer_duration", sleepDuration);
                MPlayer.getInstance().sleepTimeSet(sleepDuration);
                dialog.dismiss();
            }
        });

        Button cancelBtn = dialog.findViewById(R.id.sleep_button_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button resetBtn = dialog.findViewById(R.id.sleep_button_reset);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset leaves the cached duration alone, so the next dialog opens with the last
                // saved value.
                MPlayer.getInstance().sleepTimeReset();
                dialog.dismiss();
            }
        });
    }
}
