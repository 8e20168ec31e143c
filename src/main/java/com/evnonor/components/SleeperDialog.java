/*
 * Shows a sleep-timer dialog that starts from the stored duration (30 minutes by default) and
 * shows whether MPlayer's timer is running. A seek bar picks the duration in 10-minute steps, with
 * position 0 meaning 5 minutes. OK saves the choice to the cache and passes it to
 * MPlayer.sleepTimeSet, Reset calls sleepTimeReset, and Cancel only closes the dialog. Because the
 * dialog field is static, a later showMainDialog call on any instance replaces it, and every
 * button dismisses whichever dialog the field holds at click time.
 */
package com.evnonor.components;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.MPlayer;
import com.evnonor.singleton.Qamp;

public class SleeperDialog {
    /**
     * Minutes; changed by the seek bar, but written to the cache only when OK is pressed.
     */
    private int sleepDuration;
    private static Dialog dialog;
    private Activity activity;

    public SleeperDialog(Activity activity) {
        this.activity = activity;
    }

    public void showMainDialog() {
        sleepDuration = Cache.getInstance().getInt("sleep_timer_duration", 30);
        dialog = new Dialog(activity, R.style.SongDialog);
        dialog.setContentView(R.layout.sleep_timerdialog);
        dialog.show();

        final TextView sleep_duration_text = (TextView) dialog.findViewById(R.id.sleep_duration);
        sleep_duration_text.setText(sleepDuration + " " + Qamp.getInstance().getResources().getString(R.string.minute));

        final TextView sleep_status_text = (TextView) dialog.findViewById(R.id.sleep_status);
        if (MPlayer.getInstance().sleepTimerStatus) {
            sleep_status_text.setTextColor(Color.GREEN);
            sleep_status_text.setText(Qamp.getInstance().getResources().getString(R.string.on));
        } else {
            sleep_status_text.setTextColor(Color.RED);
            sleep_status_text.setText(Qamp.getInstance().getResources().getString(R.string.off));
        }
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.sleep_seek);
        // Integer division maps the stored minutes to a step: 30 gives 3, 45 gives 4, and a stored
        // 5 gives 0, which the listener maps back to 5. The progress is set before the listener is
        // attached, so sleepDuration keeps the cached value until the user moves the bar.
        seekBar.setProgress(sleepDuration / 10);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 0 becomes 5 minutes, so the bar can never pick a zero-length timer.
                if (progress == 0) {
                    sleep_duration_text.setText("5" + " " + Qamp.getInstance().getResources().getString(R.string.minute));
                    sleepDuration = 5;
                } else {
                    sleep_duration_text.setText((progress * 10) + " " + Qamp.getInstance().getResources().getString(R.string.minute));
                    sleepDuration = progress * 10;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button button_ok = (Button) dialog.findViewById(R.id.sleep_button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The duration is saved before the timer starts, so the next dialog opens at the
                // value just chosen.
                Cache.getInstance().set("sleep_timer_duration", sleepDuration);
                MPlayer.getInstance().sleepTimeSet(sleepDuration);
                dialog.dismiss();
            }
        });

        Button button_cancel = (Button) dialog.findViewById(R.id.sleep_button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving, so seek-bar changes are lost and the running timer is
                // untouched.
                dialog.dismiss();
            }
        });

        Button button_reset = (Button) dialog.findViewById(R.id.sleep_button_reset);
        button_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the timer without changing the stored duration.
                MPlayer.getInstance().sleepTimeReset();
                dialog.dismiss();
            }
        });
    }
}
