/*
 * Singleton wrapper over one preferences file chosen by init. Each init with a context replaces
 * the instance, so a later init with another name switches files. getInstance returns null until
 * init has been called with a non-null context. Writes use apply and return before the data
 * reaches disk.
 */
package com.eldatix.unionid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union-id client's own preferences file (cached union id, device ids, link time, flags).
 * init() with a null context keeps the file opened before.
 */
public class UnionIdPrefsUtil {

    private static UnionIdPrefsUtil instance;
    private final SharedPreferences prefs;

    private UnionIdPrefsUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void init(Context context, String name, int mode) {
        if (context != null) {
            // The application context is used, so the static instance holds no activity.
            instance = new UnionIdPrefsUtil(context.getApplicationContext().getSharedPreferences(name, mode));
        }
    }

    public static UnionIdPrefsUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        // The one-argument getter returns an empty string for a missing key.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
