/*
 * Keeps typed values in the app's default SharedPreferences through one lazily created shared
 * instance, writing each value with its own commit and reading each back with a default the caller
 * supplies. The constructor takes the application context from Qamp, so Qamp.getInstance() must
 * already return a usable object before the first getInstance call. Every set overload opens a
 * fresh editor, puts one value and commits it. remove fetches the preferences again from the
 * stored context before it deletes the key.
 */
package com.evnonor.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// SharedPreferences ile saklanabilen türden işlemler bu sınıf üzerinden cache işlemleri yapılır.
public class Cache {
    private static Cache instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    private static Context contex;

    // Cache.java sınıfının tüm özelliklerinin kullanılabilmesi için singleton yapısındadır. Tüm sınıflarda Cache.java sınıfının fonksiyonlarının kullanabilmesini sağlamaktadır.
    public static Cache getInstance() {
        if (instance == null) {
            // Built on the first call; every later call returns this same object.
            instance = new Cache();
        }
        return instance;
    }

    // Cache(önbellek) yapısı oluşturulmaktadır.
    private Cache() {
        // The context is kept in a static field so that remove can look the preferences up again
        // without Qamp.
        contex = Qamp.getInstance().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(contex);
    }


    public void set(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        // commit writes on the calling thread, so the value is stored before set returns.
        editor.commit();
    }

    public void set(String key, Long value) {
        editor = preferences.edit();
        // The boxed Long is unboxed for putLong, so a null value throws NullPointerException; the
        // Float and Boolean overloads behave the same way.
        editor.putLong(key, value);
        editor.commit();
    }

    public void set(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void set(String key, Float value) {
        editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void set(String key, Boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public int getInt(String key, int default_value) {
        return preferences.getInt(key, default_value);
    }

    public String getString(String key, String default_value) {
        return preferences.getString(key, default_value);
    }

    public Float getFloat(String key, Float default_value) {
        return preferences.getFloat(key, default_value);
    }
    public Long getLong(String key, int default_value) {
        // The int default is widened to long, so a missing key returns it as a Long, e.g. 0
        // becomes 0L.
        return preferences.getLong(key, default_value);
    }
    public Boolean getBoolean(String key, Boolean default_value) {
        return preferences.getBoolean(key, default_value);
    }

    public void remove(String key) {
        // Re-reads the default preferences from the stored context, then deletes the key with its
        // own commit.
        preferences = PreferenceManager.getDefaultSharedPreferences(contex);
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
