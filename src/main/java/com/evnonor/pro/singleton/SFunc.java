/*
 * Small app-wide helpers for screen size, random numbers, epoch time, event logging and
 * connectivity. The constructor copies Qamp's application context into a static field that
 * getDisplayWidth uses. The other helpers need no context, or use the one passed in.
 */
package com.evnonor.pro.singleton;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

public class SFunc {
    private NotificationManager notificationManager;
    private static  Context context;
    private static SFunc instance;
    public static SFunc getInstance(){

        if(instance==null){return  new SFunc();}else{return  instance;}

    }
    /**
     * Every construction overwrites the static context with Qamp's application context.
     */
    private SFunc() {
        SFunc.context = Qamp.getInstance().getApplicationContext();
    }

   public int getDisplayWidth(){
       WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
       Display display = wm.getDefaultDisplay();
       Point size = new Point();
       display.getSize(size);
       return  size.x;
   }

   /**
    * The range is min inclusive to max exclusive: min 5 and max 10 call nextInt(5), which gives 0
    * to 4, so the result is 5 to 9. max must exceed min, since nextInt throws for a bound of zero
    * or less.
    */
   public int getRamdom(int min, int max){
       return  new Random().nextInt(max - min) + min;
   }

    /**
     * Integer division drops the milliseconds, so 1,700,000,000,999 ms becomes 1,700,000,000 s.
     */
    public Long getTimeStamp(){
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The app's analytics hook. No analytics service is linked, so the event goes to the log.
     * Safe from any thread; never throws.
     */
    public void eventLog(Context context, String event) {
        try {
            Log.i("eventLog", String.valueOf(event));
        } catch (Throwable ignored) {
        }
    }

    /**
     * True when there is an active network that is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager counts as no network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

}
