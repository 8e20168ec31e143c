/*
 * Runs a five-star rating dialog. Tapping a star records a score of 1 to 5 and lights that star
 * and all before it, and the OK button acts on the score. Scores of 4 or 5 open the app's store
 * page, lower scores only close the dialog, and both write false under "startpointistik" in Cache.
 * Pressing OK with no star chosen shows a toast and keeps the dialog open. A separate feedback
 * dialog needs at least five non-blank characters before it closes.
 */
package com.evnonor.pro.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.singleton.SFunc;

import java.util.ArrayList;

public class StarPointComment {
    Dialog dialog;
    Activity activity;
    /**
     * Score chosen in the dialog: 0 until a star is tapped, then 1 to 5.
     */
    int point = 0;
    /**
     * Stars in display order; a star's position here equals its tag.
     */
    ArrayList<ImageView> arrayListPoint = new ArrayList<>();

    /**
     * Any exception while building the dialog is caught and ignored, which can leave it without
     * listeners or not shown.
     */
    public void startAction(Activity activity) {
        try {
            this.activity = activity;
            dialog = new Dialog(activity, R.style.StartPointDialog);
            dialog.setContentView(R.layout.starpoint);

            double w = SFunc.getInstance().getDisplayWidth();

            LinearLayout ll_width = (LinearLayout) dialog.findViewById(R.id.startpoint_content);
            // The content is 1/1.2 of the display width (1080 gives 900 px).
            ll_width.setLayoutParams(new LinearLayout.LayoutParams((int) (w / 1.2d), LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.show();

            Button btnOk = (Button) dialog.findViewById(R.id.startpoint_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (point == 0) {
                        Toast.makeText(Qamp.getContext().getApplicationContext(), "Select your score. (Puan seçiniz.)", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (point >= 4) {
                        Cache.getInstance().set("startpointistik", false);
                        openAppStore();
                        dialog.dismiss();
                        return;
                    }
                    if (point < 4) {
                        Cache.getInstance().set("startpointistik", false);
                        dialog.dismiss();
                        return;
                    }
                }
            });
            ImageView star1 = (ImageView) dialog.findViewById(R.id.startpoint_1);
            arrayListPoint.add(star1);
            ImageView star2 = (ImageView) dialog.findViewById(R.id.startpoint_2);
            arrayListPoint.add(star2);
            ImageView star3 = (ImageView) dialog.findViewById(R.id.startpoint_3);
            arrayListPoint.add(star3);
            ImageView star4 = (ImageView) dialog.findViewById(R.id.startpoint_4);
            arrayListPoint.add(star4);
            ImageView star5 = (ImageView) dialog.findViewById(R.id.startpoint_5);
            arrayListPoint.add(star5);
            int index = 0;
            for (final ImageView star : arrayListPoint) {
                // Tags "0" to "4" are the zero-based positions that buildPoint turns into the
                // score.
                star.setTag(Integer.toString(index));
                index++;
                star.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        buildPoint(v);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lights stars 0 up to the tag and dims the rest. Tapping the third star (tag "2") sets point
     * to 3; the first loop turns on stars 0 to 2, and the second continues from index 3 to turn
     * off stars 3 and 4.
     */
    void buildPoint(View view) {
        try {
            int buttonIndex = Integer.parseInt(view.getTag().toString());
            point = buttonIndex + 1;
            int index = 0;
            for (int i = buttonIndex; i >= 0; i--) {
                arrayListPoint.get(index).setImageResource(android.R.drawable.star_big_on);
                index++;
            }
            // Uses index, not i, as the list position. Both start at the same value and rise
            // together, so they stay equal.
            for (int i = index; i <= 4; i++) {
                arrayListPoint.get(index).setImageResource(android.R.drawable.star_big_off);
                index++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tries the store app's market: link first. If no activity handles it, the same package is
     * opened on the https store page. Both are started from the application context.
     */
    void openAppStore() {
        String appPackageName = Qamp.getInstance().getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            // Starting an activity from outside an Activity requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }
    }

    private void openCommentme() {
        final Dialog dialog = new Dialog(activity, R.style.StartPointDialog);
        dialog.setContentView(R.layout.feedback);
        dialog.show();
        Button send = (Button) dialog.findViewById(R.id.feedback_ok);
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText editText = (EditText) dialog.findViewById(R.id.feedback_text);
                // Fewer than five characters after trimming keeps the dialog open. On API 16 and
                // above, the field also gets the edittext_selector background.
                if (editText.getText().toString().trim().length() < 5) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        editText.setBackground(ContextCompat.getDrawable(activity, R.drawable.edittext_selector));
                        return;
                    }
                    return;
                }
                dialog.dismiss();
            }
        });
    }
}
