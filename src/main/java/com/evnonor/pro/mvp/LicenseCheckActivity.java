/*
 * Decides at launch whether the app may go on: when the package name matches, it runs a
 * PiracyChecker license, signing-certificate and unauthorized-apps check, and otherwise it marks
 * the license as refused at once. Results live in the ComeBuy singleton as a license state and a
 * failure counter. check() sets the state to 1 and the refusal paths set it to 2. Each outcome is
 * reported through ClientPresenter.clientLisance with a tag string. After the check starts,
 * onCreate reads the stored state to choose between SplashActivity and a purchase dialog.
 */
package com.evnonor.pro.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.PiracyCheckerUtils;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.evnonor.pro.R;
import com.evnonor.pro.api.Presenter.ClientPresenter;
import com.evnonor.pro.mvp.splashactivity.SplashActivity;
import com.evnonor.pro.service.Servicesenddata;
import com.evnonor.pro.singleton.ComeBuy;

import java.util.Random;

public class LicenseCheckActivity extends Activity {

    private String pack  = "com.evnonor.pro";


    /**
     * Splits checker errors in two: NOT_MARKET_MANAGED counts as a failure through notcheck(), and
     * every other error counts as allowed through check(), with the tag built from the error's
     * text, e.g. "error_allow_" plus the enum name.
     */
    private void onError_(PiracyCheckerError error) {
        String val = error.toString();
        if(val.equals(PiracyCheckerError.NOT_MARKET_MANAGED.toString())) {
            notcheck();
            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid, "error_dontallow_NOT_MARKET_MANAGED");
        }else{
            check();
            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid, "error_allow_" + val);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Builds the ID only when none is stored: Unix seconds followed by a random number from 10
        // to 10000000, so 1234567890 with nextInt returning 42 gives "123456789052".
        if(ComeBuy.getInstance().getUniqueId().equals("")){
            String uniquieID = String.valueOf(System.currentTimeMillis()/ 1000)+String.valueOf(new Random().nextInt(9999991) + 10);
            ComeBuy.getInstance().setUniqueId(uniquieID);
        }
        String packMe= getApplicationContext().getPackageName();
        // Only the expected package name runs the checker; any other name skips it and sets state
        // 2 directly.
        if(packMe.equals(pack)) {
            PiracyChecker checker = new PiracyChecker(this);
             checker
                     .enableGooglePlayLicensing("YOUR_GOOGLE_PLAY_LICENSE_KEY")
                    .enableSigningCertificate(PiracyCheckerUtils.getAPKSignature(this))
                    .enableUnauthorizedAppsCheck(true)
                    .saveResultToSharedPreferences("my_app_preferences", "valid_license")
                    .callback(new PiracyCheckerCallback() {
                        @Override
                        public void onError(@NonNull PiracyCheckerError error) {
                            super.onError(error);
                            Log.e("aa", "a2");
                            onError_(error);
                        }

                        // Reports success without touching the stored state or counter.
                        @Override
                        public void allow() {
                            Log.e("aa", "a3");
                            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid, "allow");
                        }
                        // A refusal only counts toward the failure total here; the state changes
                        // only when notcheck() finds the counter already above two.
                        @Override
                        public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp app) {
                            Log.e("aa", "a4");
                            notcheck();

                            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid, "dontallow");
                        }
                    })
                    .start();
        }else{
            ComeBuy.getInstance().setLisancecheck(2);
            ComeBuy.getInstance().resetLisancecheck_tik();

            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid, "error_dontallow_package");
        }
        // A state of 2 shows the purchase dialog; any other value, including an unset one, opens
        // the splash screen.
        if(ComeBuy.getInstance().getLisancecheck()!=2){
            startActivity();
        }else{
            onCreateDialog().show();
        }
    }
    /**
     * Marks the license allowed and clears the failure counter, so earlier failures stop counting
     * toward refusal.
     */
    private void check(){
        ComeBuy.getInstance().setLisancecheck(1);
        ComeBuy.getInstance().resetLisancecheck_tik();
    }
    // Counts failed checks; only after more than two does the license get marked invalid
    private void notcheck(){
        // Traced from zero, failures one to three raise the counter to 3, and the fourth sees 3 >
        // 2, sets state 2 and resets the counter to zero.
        if(ComeBuy.getInstance().getLisancecheck_tik()>2){
            ComeBuy.getInstance().setLisancecheck(2);
            ComeBuy.getInstance().resetLisancecheck_tik();
        }else{
            ComeBuy.getInstance().plusLisancecheck_tik();
        }
    }
    /**
     * Finishing after the launch keeps this screen out of the back stack.
     */
    public void startActivity() {
        Intent svc = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(svc);
        LicenseCheckActivity.this.finish();
    }
    /**
     * The dialog can't be dismissed with Back, so the user must open the store listing or close
     * the app.
     */
    protected Dialog onCreateDialog() {
        return  new AlertDialog.Builder(this)
                    .setTitle(R.string.notlisance)
                    .setCancelable(false)
                    .setPositiveButton(R.string.buy, new Dialog.OnClickListener
                        () {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ComeBuy.getInstance().openAppStorePro();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new Dialog.OnClickListener
                        () {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stops the music service before closing; finishAndRemoveTask exists
                            // only from API 21, and finish() runs either way.
                            Servicesenddata.sendMessageServiceMusicClose();
                            if (Build.VERSION.SDK_INT >= 21) LicenseCheckActivity.this.finishAndRemoveTask();
                            LicenseCheckActivity.this.finish();
                        }
                    })
                 .create();
    }
}
