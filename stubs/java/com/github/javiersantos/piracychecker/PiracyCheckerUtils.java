// Stand-in for PiracyChecker's PiracyCheckerUtils (com.github.javiersantos:piracychecker).
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class PiracyCheckerUtils {

    /**
     * The package's signing certificate as Base64 of its SHA (SHA-1) digest, or null when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getAPKSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
