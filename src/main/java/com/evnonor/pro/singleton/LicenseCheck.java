/*
 * Decides whether this install is licensed and records the outcome through ComeBuy. control first
 * checks the network and calls _control only when online. _control reports the APK signature,
 * makes sure a unique id exists, rejects a foreign package name at once, and otherwise runs
 * PiracyChecker, whose callbacks lead to check or notcheck. Each outcome is also reported to
 * ClientPresenter.clientLisance with a reason string.
 */
package com.evnonor.pro.singleton;

import android.content.Context;
import android.util.Log;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.PiracyCheckerUtils;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.evnonor.pro.api.Presenter.ClientPresenter;
import com.evnonor.pro.async.NetworkAsync;
import com.evnonor.pro.listener.NetworkListener;

import java.util.Random;

public class LicenseCheck {
    private String license;
    private String pack;
    private String apkSignature;

    public LicenseCheck() {
        this.pack = "com.evnonor.pro";
        this.license = "YOUR_BASE64_LICENSE_KEY";
        this.apkSignature = "YOUR_APK_SIGNATURE";
    }

    /**
     * Only NOT_MARKET_MANAGED counts as a failure; any other checker error is treated like an
     * allowed result and reported with an error_allow_ prefix.
     */
    private void onError_(PiracyCheckerError error, Context context) {
        String e = error.toString();
        if (e.equals(PiracyCheckerError.NOT_MARKET_MANAGED.toString())) {
            this.notcheck();
            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"error_dontallow_NOT_MARKET_MANAGED");
        } else {
            this.check();
            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"error_allow_"+e);
        }
    }

    public void control(Context context) {

        new NetworkAsync(context, new NetworkListener() {
            @Override
            public void isNetworkAvailable(boolean isNetworkAvailable) {
                // The listener runs once NetworkAsync finishes; with no network nothing is stored,
                // so the previous license status stays as it was.
                if (isNetworkAvailable) {
                    SFunc.getInstance().eventLog(context,"NETWORK_TRUE");
                    _control(context);
                }else{
                    SFunc.getInstance().eventLog(context,"NETWORK_FALSE");
                }
            }
        }).execute();

    }

    public void _control(Context context) {
        String signapp = PiracyCheckerUtils.getAPKSignature(context); //Returns the certificate SHA1
        new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"APK_SIGNATURE_"+signapp);

        if(ComeBuy.getInstance().getUniqueId().equals("")){
            // Seconds since epoch followed by a random number from 10 to 10000000, e.g. 1000 and
            // 42 give 100042.
            String ids = Long.valueOf(System.currentTimeMillis() / 1000L).toString()+(new Random().nextInt(9999990 -0 + 1) + 10);
            ComeBuy.getInstance().setUniqueId(ids);
        }

        // A different package name sets status 2 at once, without the grace period that notcheck
        // applies.
        if (!context.getPackageName().equals(this.pack)) {
            //Bad Package
            ComeBuy.getInstance().setLisancecheck(2);
            ComeBuy.getInstance().resetLisancecheck_tik();
            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"error_dontallow_package");

        } else {
            // The checker combines Play licensing, signing certificate and unauthorized-app checks
            // and caches its result in the named preferences file; start() reports through the
            // callback below.
            PiracyChecker checkerLicense = new PiracyChecker(context)
                    .enableGooglePlayLicensing(this.license)
                    .enableSigningCertificate(this.apkSignature)
                    .enableUnauthorizedAppsCheck(true)
                    .saveResultToSharedPreferences("my_app_preferences", "valid_license")
                    .callback(new PiracyCheckerCallback() {
                        public void onError(PiracyCheckerError error) {
                            super.onError(error);
                            Log.e("aa","a2");
                            LicenseCheck.this.onError_(error,context);
                        }

                        public void allow() {
                            LicenseCheck.this.check();
                            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"allow");
                        }

                        public void dontAllow(PiracyCheckerError error, PirateApp app) {
                            LicenseCheck.this.notcheck();
                            new ClientPresenter().clientLisance(ComeBuy.getInstance().clientid,"dontallow");

                        }
                    });
            checkerLicense.start();
        }

    }

    private void  check(){
        ComeBuy.getInstance().setLisancecheck(1);
        ComeBuy.getInstance().resetLisancecheck_tik();
    }
    /**
     * A rejection only adds a strike until the counter exceeds 4: starting from 0, five rejections
     * raise it to 5, and the sixth stores status 2 and resets it to 0; an allowed result in check
     * also resets it.
     */
    private void  notcheck(){
        if(ComeBuy.getInstance().getLisancecheck_tik() > 4){
            ComeBuy.getInstance().setLisancecheck(2);
            ComeBuy.getInstance().resetLisancecheck_tik();
        }else {
            ComeBuy.getInstance().plusLisancecheck_tik();
        }
    }
}
