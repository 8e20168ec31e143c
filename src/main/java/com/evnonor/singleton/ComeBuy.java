/*
 * Counts seconds in a static counter and, once it passes a threshold, shows a dialog whose confirm
 * button opens the store page of the com.evnonor.pro package. start posts a Runnable that adds one
 * to the counter and reposts itself every 1000 ms. show compares the counter with showPlus and
 * opens the dialog only if no dialog is marked as open. Dismissing or cancelling the dialog resets
 * both the counter and the open flag, so the count starts again. The class also reads and writes a
 * few client values in Cache and hands the device-based clientid or an Activity to
 * ClientPresenter.
 */
package com.evnonor.singleton;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonor.R;
import com.evnonor.api.Presenter.ClientPresenter;

// Belirli bir süre sonra pro sürümü için yönlendirme yapar.
public class ComeBuy {

    private static ComeBuy instance;

    /**
     * Joins the device model with Settings.Secure.ANDROID_ID. It is computed when the instance is
     * built, so Qamp must be available by then.
     */
    public String clientid = Build.MODEL + Settings.Secure.getString(Qamp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    /**
     * Shared static tick count. It grows once per second after start and returns to 0 when the
     * dialog is dismissed or cancelled.
     */
    private static int plus;
    /**
     * Set to true only in the dialog's onShow listener and back to false on dismiss or cancel.
     */
    static boolean isDialogShow;
    /**
     * 5400 ticks at one tick per second is 90 minutes of counting before show opens the dialog.
     */
    private static int showPlus = 5400;


    // Gösterme zamanı olup olmadğını kontrol edebilmemiz için singleton yazım tekniği işe kullanmaktayız.
    public static ComeBuy getInstance() {
        if (ComeBuy.instance == null) {
            ComeBuy.instance = new ComeBuy();
        }
        return ComeBuy.instance;
    }


    private ComeBuy() {
    }


    Runnable mLRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this instance, and
     * every repeat tick is posted to that looper.
     */
    Handler mLHandler = new Handler();

    // Dialog'un ne kadar süre sonra çıkacağı burada tutulmaktadır. plus değeri her saniye bir artırılmaktadır.
    public void start() {
        mLRunnable = new Runnable() {
            @Override
            public void run() {
                ComeBuy.plus++;

                // Each run schedules the next one a second later, so counting goes on without
                // further calls.
                mLHandler.postDelayed(this, 1000);
            }
        };
        // Only the first tick goes through a main-looper Handler; all later ticks go through
        // mLHandler.
        new Handler(Looper.getMainLooper()).post(mLRunnable);

    }

    public int get() {
        return ComeBuy.plus;
    }
    // Süre dolmuşsa ve dialog açık değilse dialog gösterilir.
    public void show(Activity a) {
        if (!isDialogShow) {
            // The check is strict, so the dialog first appears when plus reaches 5401.
            if (plus > showPlus)
                showDialog(a);
        }
    }

    // Pro sürüme yönlendirme dialogu.
    Dialog dialog;

    public void showDialog(final Activity a) {
        try {
            dialog = new Dialog(a, R.style.ComeBuyDialog);
            dialog.setContentView(R.layout.comebuy);
            // The dialog content is made 1/1.2 of the display width, e.g. 1080 px gives 900 px.
            int width = (int) ((float) SFunc.getInstance().getDisplayWidth() / 1.2); // alert dialog genişliği hesaplanmakta

            LinearLayout h = (LinearLayout) dialog.findViewById(R.id.comebuy_content);
            h.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));


            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    isDialogShow = true;
                }
            });
            // getClientCode returns 2 when nothing is stored, so the music-count line stays hidden
            // until setClientCode saves a value of 4 or more.
            if (getClientCode() >= 4){
                final TextView comebuy_musicright = (TextView) dialog.findViewById(R.id.comebuy_musicright);
                // -1 is the default for a missing stored total, in which case the line is not
                // shown.
                if (getLastMusicTotal() != -1) { // Müzik çalma sayısı kayıtlı ise göster
                    comebuy_musicright.setText(a.getString(R.string.comebuy_musicright) + " " + getLastMusicTotal());
                    comebuy_musicright.setVisibility(View.VISIBLE);
                }
            }
            // alerte iptal butonu ekleme
            dialog.show();
            Button close = (Button) dialog.findViewById(R.id.comebuy_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // onay butonu pro sürümün mağaza sayfasını açar
            Button ok = (Button) dialog.findViewById(R.id.comebuy_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppStorePro();
                }
            });
            // dialog kapanınca sayaç sıfırlanır
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Resets the counter so the next prompt needs another full 5400 ticks. The
                    // cancel listener does the same.
                    plus = 0;
                    isDialogShow = false;
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    plus = 0;
                    isDialogShow = false;
                }
            });
        } catch (Exception e) {
        }
    }
    // qamp pro sürümünün mağaza sayfasına yönlendirme yapar.
    public void openAppStorePro() {
        try {
            // Tries the market: URI first. If no activity can handle it, ActivityNotFoundException
            // falls back to the https store page for the same package.
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evnonor.pro"));
            appstoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(appstoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evnonor.pro"));
            appstoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(appstoreIntent);
        }
    }
    // verıon kontrol yer gūncellemesı ıcın
    public void openAppStore() {
        try {
            // Follows the same pattern as openAppStorePro, but for the com.evnonor package itself.
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evnonor"));
            appstoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(appstoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evnonor"));
            appstoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(appstoreIntent);
        }
    }

    public void getClients() {
        try {
            ClientPresenter c = new ClientPresenter();
            // Any exception from ClientPresenter is caught and dropped, so callers get no failure
            // signal.
            c.getClients(clientid);
        } catch (Exception e) {
        }
    }
    public void versionControl(Activity a) {
        try {
            ClientPresenter c = new ClientPresenter();
            c.versionControl(a);
        } catch (Exception e) {
        }
    }

    // gelen değerleri cache'e kaydediyoruz.
    public void setClientCode(int code) {
        // Stored under the key come_buy, which getClientCode reads back.
        Cache.getInstance().set("come_buy", code);
    }

    public int getClientCode() {
        return Cache.getInstance().getInt("come_buy", 2);
    }

    public int getLastMusicTotal() {
        return Cache.getInstance().getInt("come_buy_last_music_total", -1);
    }
    public void setLisancecheck(int a) {
        Cache.getInstance().set("lisance_check", a);

    }

    public int getLisancecheck() {
        // Returns -1 when no value has been stored through setLisancecheck.
        return Cache.getInstance().getInt("lisance_check", -1);

    }
    // gelen değerleri cache'e kaydediyoruz.
    public void setUniqueId(String id) {
        Cache.getInstance().set("unique_id", id);
    }

    public String getUniqueId() {
        // Returns an empty string when setUniqueId has never been called.
        return Cache.getInstance().getString("unique_id", "");

    }
}
