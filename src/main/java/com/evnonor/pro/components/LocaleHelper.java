package com.evnonor.pro.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the language chosen in the app. The code is stored in the given context's own preferences
 * (not through Cache), because Qamp.attachBaseContext calls onAttach before Qamp.onCreate.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "locale_helper_language";

    /**
     * Returns the context with the saved language applied, or the context itself when none is saved.
     */
    public static Context onAttach(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, null);
        if (lang == null || lang.length() == 0) {
            return context;
        }
        return updateResources(context, lang);
    }

    /**
     * Saves the language code (e.g. "en") and returns the context with it applied.
     */
    public static Context setLocale(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(SELECTED_LANGUAGE, language);
        editor.commit();
        return updateResources(context, language);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);

        // The application's resources serve the strings read through Qamp; update them as well.
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            Resources res = app.getResources();
            Configuration appConfig = new Configuration(res.getConfiguration());
            appConfig.setLocale(locale);
            res.updateConfiguration(appConfig, res.getDisplayMetrics());
        }
        return context.createConfigurationContext(config);
    }
}
