/*
 * Application class that stores itself and its application context in static fields when onCreate
 * runs. Other classes reach the context through getInstance or getContext, and getContext returns
 * null until then. Startup sets up mobile ads, Facebook app events and Crashlytics, then starts
 * and binds MPlayerService.
 */
package com.evnonor.singleton;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.evnonor.service.MPlayerService;

import io.fabric.sdk.android.Fabric;

public class Qamp extends MultiDexApplication {
    private static Qamp instance;
    private static Context context;

    public static Qamp getInstance(){
        if(instance==null){


            return  new Qamp();

        }else{


            return  instance;
        }
    }

    public static Context getContext(){
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set first, so code that runs after onCreate finds them.
        context=getApplicationContext();
        instance=this;

        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // The Facebook and Crashlytics setups each sit in their own try, so a failure in one is
        // ignored and the rest of startup still runs.
        try {
            AppEventsLogger.activateApp(this);
        }catch (Exception e){}
        try {
            Fabric.with(this, new Crashlytics());
        }catch (Exception e){}
        // startService keeps the service running on its own terms, while the BIND_AUTO_CREATE
        // binding also ties it to this connection.
        Intent intent = new Intent(this, MPlayerService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if ("com.evnonor.pro".equals("com.evnonor")) {
            try {
                ComeBuy.getInstance().getClients();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Only logs; the IBinder is not kept.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("aa", "start");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("aa", "disconnect");
        }
    };
}
