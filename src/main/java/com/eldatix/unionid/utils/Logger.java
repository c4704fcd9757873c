package com.eldatix.unionid.utils;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log of the union-id client, written only when {@link Constants#SHOW_LOG} is on.
 */
public class Logger {

    public static void exi(String tag, Object... messages) {
        if (Constants.SHOW_LOG) {
            Log.i(tag, messages.length == 1 ? String.valueOf(messages[0]) : Arrays.toString(messages));
        }
    }
}
