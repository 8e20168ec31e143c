/*
 * Ad event callbacks for the song list screen, constructed with that activity; only a failed ad
 * load has an effect, logging an error entry under tag "aa", while the other four callbacks are
 * empty.
 */
package com.evnonor.pro.mvp.foldersonglistactivity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdStatusListener extends AdListener {
    final FoldersonglistActivity activity;

    AdStatusListener(FoldersonglistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("aa","failed");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
