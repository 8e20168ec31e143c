// Stand-in for PiracyChecker (com.github.javiersantos:piracychecker), the licence check against Google Play: it always refuses.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

/**
 * Google Play licensing cannot be reached here, so start() never allows: it saves a failed result
 * (when asked to) and calls dontAllow(NOT_MARKET_MANAGED, null).
 */
public class PiracyChecker {

    private final Context context;
    private PiracyCheckerCallback callback;
    private String preferencesName;
    private String preferenceKey;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    public PiracyChecker enableGooglePlayLicensing(String licenseKeyBase64) {
        return this;
    }

    public PiracyChecker enableSigningCertificate(String signature) {
        return this;
    }

    public PiracyChecker enableUnauthorizedAppsCheck(boolean enable) {
        return this;
    }

    public PiracyChecker saveResultToSharedPreferences(String preferencesName, String preferenceKey) {
        this.preferencesName = preferencesName;
        this.preferenceKey = preferenceKey;
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (preferencesName != null && preferenceKey != null && context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            editor.putBoolean(preferenceKey, false);
            editor.apply();
        }
        if (callback != null) {
            callback.dontAllow(PiracyCheckerError.NOT_MARKET_MANAGED, null);
        }
    }
}
