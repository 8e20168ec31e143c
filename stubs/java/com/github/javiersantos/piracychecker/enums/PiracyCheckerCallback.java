// Stand-in for PiracyChecker's PiracyCheckerCallback (com.github.javiersantos:piracychecker).
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {

    public abstract void allow();

    public abstract void dontAllow(PiracyCheckerError error, PirateApp app);

    public void onError(PiracyCheckerError error) {
    }
}
