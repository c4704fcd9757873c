/*
 * Stand-in for the novel SDK's log: writes to the Android log.
 */
package com.bytedance.novel.proguard;

import android.util.Log;

public final class NovelLog {
    private NovelLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
