/*
 * Stand-in for the vendor's common log utility (com.bytedance.common.utility.Logger): writes to the
 * Android log.
 */
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
