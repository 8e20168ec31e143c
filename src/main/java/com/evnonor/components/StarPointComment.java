/*
 * Shows a five-star rating dialog whose content width is the display width divided by 1.2. Tapping
 * a star fills it and every star before it and records the score. On OK with no star chosen it
 * shows a toast and stays open. With 4 or 5 stars it stores false under "startpointistik", opens
 * the store listing and closes, and with 1 to 3 stars it stores the same flag and only closes.
 * openCommentme shows a separate feedback dialog that stays open until the trimmed text is at
 * least five characters long.
 */
package com.evnonor.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnonor.R;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.Qamp;
import com.evnonor.singleton.SFunc;

import java.util.ArrayList;

public class StarPointComment {
    Dialog dialog;
    Activity activity;
    /**
     * Order matches the star layout: index 0 is the first star, the same value carried as its tag.
     */
    ArrayList<ImageView> arrayListPoint = new ArrayList<ImageView>();

    public void startAction(Activity activity) {
        try {

            this.activity = activity;
            dialog = new Dialog(activity, R.style.StartPointDialog);
            dialog.setContentView(R.layout.starpoint);
            float width = SFunc.getInstance().getDisplayWidth();
            // For a 1080-pixel-wide display this gives 900.
            width = (int) (width / 1.2);
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.startpoint_content);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) width, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.show();

            Button button_ok = (Button) dialog.findViewById(R.id.startpoint_ok);
            button_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Point stays 0 until a star is tapped, so 0 means no score was chosen.
                    if (point == 0)
                        Toast.makeText(Qamp.getContext().getApplicationContext(), "Select your score. (Puan seçiniz.)", Toast.LENGTH_SHORT).show();
                    else if (point >= 4) {
                        Cache.getInstance().set("startpointistik", false);
                        openAppStore();
                        dialog.dismiss();
                    } else if (point < 4) {
                        Cache.getInstance().set("startpointistik", false);
                        dialog.dismiss();
                    }
                }
            });


            ImageView startpoint1 = (ImageView) dialog.findViewById(R.id.startpoint_1);
            arrayListPoint.add(startpoint1);
            ImageView startpoint2 = (ImageView) dialog.findViewById(R.id.startpoint_2);
            arrayListPoint.add(startpoint2);
            ImageView startpoint3 = (ImageView) dialog.findViewById(R.id.startpoint_3);
            arrayListPoint.add(startpoint3);
            ImageView startpoint4 = (ImageView) dialog.findViewById(R.id.startpoint_4);
            arrayListPoint.add(startpoint4);
            ImageView startpoint5 = (ImageView) dialog.findViewById(R.id.startpoint_5);
            arrayListPoint.add(startpoint5);

            // Tags are the strings "0" to "4", parsed back into an index by buildPoint.
            int d = 0;
            for (ImageView star : arrayListPoint) {
                star.setTag(Integer.toString(d++));
                star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildPoint(v);
                    }
                });
            }


        } catch (Exception e) {

        }

    }

    int point = 0;

    /**
     * Tapping the third star (tag "2") sets point to 3, turns stars 0 to 2 on and stars 3 to 4
     * off. If the tag cannot be parsed, the exception is swallowed and neither the score nor the
     * stars change.
     */
    void buildPoint(View v) {
        try {
            int index = Integer.parseInt(v.getTag().toString());
            point = index + 1;
            for (int d = 0; d <= index; d++) {
                arrayListPoint.get(d).setImageResource(android.R.drawable.star_big_on);
            }
            // The upper bound of 4 matches the five stars added in startAction.
            for (int d = point; d <= 4; d++) {
                arrayListPoint.get(d).setImageResource(android.R.drawable.star_big_off);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Tries the market: scheme first; if no app handles it, the ActivityNotFoundException sends
     * the user to the https Play Store page in a browser instead.
     */
    void openAppStore() {
        String appPackageName = Qamp.getInstance().getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            //open app store and review
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is started from the context returned by Qamp.getInstance() rather than
            // from the dialog's activity, which is why each intent carries FLAG_ACTIVITY_NEW_TASK.
            Qamp.getInstance().startActivity(intent);

        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            //open web browser and review
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }
    }

    private void openCommentme() {
        final Dialog feedbackDialog = new Dialog(activity,R.style.StartPointDialog);
        feedbackDialog.setContentView(R.layout.feedback);
        feedbackDialog.show();

        Button button_ok = (Button)feedbackDialog.findViewById(R.id.feedback_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText editText = (EditText)feedbackDialog.findViewById(R.id.feedback_text);
                String feedbackText = editText.getText().toString();
                // Whitespace does not count: "  ab  " trims to length 2 and is rejected, keeping
                // the dialog open.
                if(feedbackText.trim().length()<5){
                    // setBackground exists only from API 16, so older devices get no error
                    // highlight, but the dialog still stays open.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        editText.setBackground( ContextCompat.getDrawable(activity,R.drawable.edittext_selector));
                    }
                }else{
                    feedbackDialog.dismiss();
                }
            }
        });
    }

}
