/*
 * Groups app-wide helpers around the preference store. Each getter and setter maps one named key
 * in Cache to a typed value. The other methods open store pages, forward requests to
 * ClientPresenter with a device id, or gate a promotional dialog and a once-a-day version event on
 * stored times. The device id is built once per instance from the device model and the secure
 * Android ID. LicenseCheck writes the license status and its failure counter through these
 * methods, and the time gates read back what these same methods stored earlier.
 */
package com.evnonor.pro.singleton;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.evnonor.pro.R;
import com.evnonor.pro.api.Presenter.ClientPresenter;
import com.evnonor.pro.mvp.mainactivity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComeBuy {

    private static ComeBuy instance = null;
    private static int showPlus = 1200;

    private static int plus;
    Dialog dialog;
    public String clientid;
    private ComeBuy(){
        // Model and Android ID are concatenated with no separator, so two devices of the same
        // model get different clientids when their IDs differ.
        clientid  =   Build.MODEL+Settings.Secure.getString(Qamp.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static ComeBuy getInstance() {
        return instance == null ? new ComeBuy() : instance;
    }

    /** =============================================>SEND VERSION>=============================================== */

    public void sendVersion(){
        // Logs the VERSION event at most once per calendar day: isSendVersion compares the stored
        // day string with today's, and setSendVersion stores today so later calls on the same day
        // skip the event.
        if (!isSendVersion()){
            SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(),"VERSION");
            setSendVersion();
        }
    }

    /** =============================================>Q CLEANER>=============================================== */

    public void showDialogQAPPADS(MainActivity mainActivity){
        try {
            // isQAPPSHOWADS is not a pure check: when it returns true it also moves the stored
            // next-show time forward, so the dialog appears at most once per window.
            if (isQAPPSHOWADS()) {
                SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(),"Cleaner Popup Show");
                dialog = new Dialog(mainActivity, R.style.QAPPADSDialog);
                dialog.setContentView(R.layout.qcleaner);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                Button download = (Button) dialog.findViewById(R.id.download);
                Button not = (Button) dialog.findViewById(R.id.close);

                ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
                // The first two characters of the locale string pick the drawable, e.g. locale
                // en_US gives qc_en; getIdentifier returns 0 if no such drawable exists, and a
                // locale string shorter than two characters throws, which the outer catch
                // swallows.
                String langcode = Qamp.getInstance().getResources().getConfiguration().locale.toString().substring(0, 2);
                imageView.setImageResource(Qamp.getInstance().getResources().getIdentifier("qc_" + langcode, "drawable", Qamp.getInstance().getPackageName()));

                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppStoreAds("com.qcleaner");
                        SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(),"Cleaner Open Store");
                    }
                });

                not.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }catch (Exception ex){

        }
    }

    public void openAppStoreAds(String packages) {
        try {
            // The market scheme opens the store app directly, and if no activity handles it the
            // catch retries with the web URL. NEW_TASK is needed because the launch comes from the
            // application context, not from an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packages));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }

    }

    public void openAppStorePro() {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evnonor.pro"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.evnonor.pro"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }
    }

    public void openAppStore() {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evnonor"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.evnonor"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }

    }

    public void openAppStoreApp(String id) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+id ));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+id));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Qamp.getInstance().startActivity(intent);
        }

    }

    public void getClients() {
        try {
            // Any exception from creating the presenter or sending the request is swallowed, so
            // callers get no failure signal; inAppPurchases and versionControl behave the same
            // way.
            new ClientPresenter().getClients(clientid);
        } catch (Exception e) {
        }
    }

    public void inAppPurchases(String storeCode) {
        try {
            new ClientPresenter().inAppPurchases(clientid,storeCode);
        } catch (Exception e) {
        }
    }

    public void versionControl(Activity mainActivity) {
        try {
            new ClientPresenter().versionControl(mainActivity);
        } catch (Exception e) {
        }
    }

    /** =============================================>Client Code>=============================================== */

    public void setClientCode(int clientCode) {
        Cache.getInstance().set("come_buy", clientCode);
    }

    public int getClientCode() {
        // Returns 2 when no client code has been stored yet.
        return Cache.getInstance().getInt("come_buy", 2);
    }

    /** =============================================>Last Music Total Control Client Code>=============================================== */
    public int getLastMusicTotal() {
        // Returns -1 when the key has never been written.
        return Cache.getInstance().getInt("come_buy_last_music_total", -1);
    }

    /** =============================================>License Check>=============================================== */

    public void setLisancecheck(int lisancecheck) {
        Cache.getInstance().set("lisance_check", lisancecheck);
    }

    public int getLisancecheck() {
        // -1 means no check has finished yet; LicenseCheck stores 1 for an allowed result and 2
        // for a rejected one.
        return Cache.getInstance().getInt("lisance_check", -1);
    }


/** =============================================>Lisance Code>=============================================== */


    public void plusLisancecheck_tik() {
        // Read-then-write increment: the counter counts as 0 when absent, and LicenseCheck resets
        // it whenever it stores a status.
        int state = getLisancecheck_tik();
        Cache.getInstance().set("lisance_check_tik", state + 1);
    }

    public void resetLisancecheck_tik() {
        Cache.getInstance().set("lisance_check_tik", 0);
    }


    public int getLisancecheck_tik() {
        return Cache.getInstance().getInt("lisance_check_tik", 0);
    }


    /** =============================================>Unique Id>=============================================== */

    public void setUniqueId(String uniqueId){
        Cache.getInstance().set("unique_id", uniqueId);
    }

    public String getUniqueId(){
        // An empty string means no id exists yet; LicenseCheck generates and stores one in that
        // case.
        return Cache.getInstance().getString("unique_id","");
    }

    /** =============================================>Is Ads>=============================================== */

    public boolean isShowAds(){
        // Ads count as shown until setIsShowAds(false) has been stored.
        return Cache.getInstance().getBoolean("show_ads", true);
    }

    public void setIsShowAds(boolean status){
         Cache.getInstance().set("show_ads", status);
    }

    /** =============================================>QAMP ADS UYGULAMALARI>=============================================== */

    public void setQAPPADS(long time){
        Cache.getInstance().set("QAPPADS_timestamp", time);
    }

    public long getQAPPADS(){
        // Stored as epoch seconds; -1 means QAPPADSInit has not run yet.
        return Cache.getInstance().getLong("QAPPADS_timestamp", -1);
    }

    public void QAPPADSInit(){
       // Only the first call sets a deadline, so a new install waits 26 hours before the first
       // dialog; e.g. init at second 1000 stores 94600.
       if(getQAPPADS() == -1){
           Log.e("QAPP ADs", "oluşturuldu");
           Long current = System.currentTimeMillis() / 1000L;
           setQAPPADS(current + 93600); // 26 hours
       }
    }

    public boolean isQAPPSHOWADS(){
        Long current = System.currentTimeMillis() / 1000L;
        // Compares epoch seconds with the stored deadline: at 94601 against 94600 it returns true
        // and stores 94601 + 1814400 = 1909001 as the next earliest show time. If QAPPADSInit
        // never ran, the stored -1 makes the first call return true.
        if(current > getQAPPADS()){
            Log.e("QAPP ADs", "gösterildi");
            setQAPPADS(current+1814400); // 21 days
            return true;
        }else {

            Log.e("QAPP ADs", "gösterilmedi");
            return false;
        }
    }


    /** =============================================>Send Version>=============================================== */

    private boolean isSendVersion(){
        // NO marks a day never recorded; otherwise the stored yyyy-MM-dd string must equal today's
        // date formatted in the default time zone.
        String current = Cache.getInstance().getString("send_version_day", "NO");
        if(current.equals("NO")){
            return false;
        }else {
            String inputPattern = "yyyy-MM-dd";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            Date date = new Date();
            String currentDay = inputFormat.format(date);
            if(current.equals(currentDay)){
                return true;
            }else {
                return false;
            }
        }
    }

    private void setSendVersion(){
        // Uses the same pattern as isSendVersion, so the two strings compare equal on the same
        // day.
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = new Date();
        String currentDay = inputFormat.format(date);
        Cache.getInstance().set("send_version_day", currentDay);
    }


}
