/*
 * Reads app-wide boolean switches from a private SharedPreferences file named "AppSettings",
 * through one shared instance per application context. Callers get the instance with getInstance,
 * which swaps in the application context of whatever Context they pass, and then read a Key with
 * getBoolean.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide switches kept in their own SharedPreferences file. IS_PIN_SET tells whether an app-lock
 * PIN is set; screens pick their theme from it. Nothing in the app sets it yet, so it reads false.
 */
public class AppSettings {

    public enum Key {
        IS_PIN_SET
    }

    private static final String PREFS_NAME = "AppSettings";
    /**
     * Replaced whenever a caller's application context differs from the one it was built with.
     */
    private static AppSettings instance;
    private final Context appContext;
    private final SharedPreferences sharedPreferences;

    private AppSettings(Context appContext) {
        this.appContext = appContext;
        sharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a new application (as in a fresh test run) gets a new one.
     */
    public static synchronized AppSettings getInstance(Context context) {
        // Holding the application context rather than an Activity keeps the singleton from pinning
        // a screen in memory.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppSettings(appContext);
        }
        return instance;
    }

    public boolean getBoolean(Key key) {
        // The stored key is the enum constant's name, so renaming a constant reads a different
        // entry; a missing entry reads false.
        return sharedPreferences.getBoolean(key.name(), false);
    }
}
