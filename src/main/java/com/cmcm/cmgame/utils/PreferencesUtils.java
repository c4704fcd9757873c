/*
 * Thin static wrappers over one private preferences file, cmgame_sdk_prefs, opened on each call
 * from the context that SdkEnv holds. Writes use apply, so they return at once and reach disk
 * later. SdkEnv.setAppContext must have run first.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小游戏 SDK 自己的 SharedPreferences（应用 Context 取自 SdkEnv）
 */
public class PreferencesUtils {

    private static final String NAME = "cmgame_sdk_prefs";

    /**
     * Nothing is cached here, so the file always follows whatever context SdkEnv holds at call
     * time.
     */
    private static SharedPreferences prefs() {
        return SdkEnv.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
