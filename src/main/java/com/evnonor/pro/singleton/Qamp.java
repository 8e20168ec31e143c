/*
 * Publishes the application object and its context through static fields for the rest of the app,
 * then starts and binds the media player service. onCreate runs the license check, the event log
 * and the equalizer setup before starting the service, then initialises ads. attachBaseContext
 * wraps the base context with LocaleHelper so the locale applies from the start.
 */
package com.evnonor.pro.singleton;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.evnonor.pro.components.LocaleHelper;
import com.evnonor.pro.service.MPlayerService;

public class Qamp extends MultiDexApplication {

    private static Qamp instance;
    private static Context context;

    public static Qamp getInstance() {
        // Before onCreate a throwaway instance is handed out without being stored
        return instance == null ? new Qamp() : instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Other singletons, such as MpVideo, reach the content resolver through this instance, so
        // it is set before any of the calls below.
        instance = this;

        new LicenseCheck().control(getApplicationContext());

        SFunc.getInstance().eventLog(context, "First View");

        // Equalizer setup failures are swallowed so that startup continues.
        try {
            MPlayer.getInstance().setEqualizerInitialSetting();
        } catch (Exception e) {

        }

        Intent intent = new Intent(this, MPlayerService.class);
        // From Android O on, a service started while the app is not in the foreground must be
        // launched with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }

        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        ComeBuy.getInstance().QAPPADSInit();
    }


    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("aaa", "start2");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("aaa", "disconnect2");
        }
    };


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }


}
