/*
 * Wraps the app's default SharedPreferences in a lazily created singleton so other classes can
 * read and write typed values by key. Each set overload opens a fresh editor and commits
 * synchronously, and each getter passes the caller's default straight through. Qamp's instance
 * must already exist when getInstance first runs, because the field initializer asks it for the
 * application context.
 */
package com.evnonor.pro.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Cache {
    private static Cache instance = null;
    private static Context context;
    private SharedPreferences.Editor editor;
    /**
     * The initializer also stores the application context in the static field, and remove later
     * reuses it to fetch the same preferences again.
     */
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context = Qamp.getInstance().getApplicationContext());

    public static Cache getInstance() {
        return instance==null?instance = new Cache():instance;
    }

    private Cache() { }

    /**
     * commit writes before returning, and its boolean result is ignored; the catch covers only
     * OutOfMemoryError, so any other failure propagates to the caller.
     */
    public void set(String key, int value) {
        try {
            editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (OutOfMemoryError e) { }
    }

    public void set(String key, Long value) {
        try {
            editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (OutOfMemoryError e) { }
    }

    public void set(String key, String value) {
        try {
            editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (OutOfMemoryError e) { }
    }

    public void set(String key, Float value) {
        try {
            editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (OutOfMemoryError e) { }
    }

    public void set(String key, Boolean value) {
        try {
            editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (OutOfMemoryError e) { }
    }


    public int getInt(String key,int default_){
        return  preferences.getInt(key, default_);
    }

    public String getString(String key,String default_){
        return  preferences.getString(key, default_);
    }

    public Float getFloat(String key,Float default_){
        return  preferences.getFloat(key, default_);
    }

    /**
     * The int default is widened to long, so a missing key with default -1 returns -1L.
     */
    public Long getLong(String key,int default_){
       return  preferences.getLong(key, default_);
    }

    public Boolean getBoolean(String key,Boolean default_){
       return preferences.getBoolean(key, default_);
    }

    public void remove(String key){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

}
