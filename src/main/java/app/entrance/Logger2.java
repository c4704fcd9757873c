/*
 * Debug-gated wrapper around Android's Log under the tag "Entrance": nothing is written until
 * setDebugMode(true), and the flag is one static shared by all callers.
 */
package app.entrance;

import android.util.Log;

/**
 * Log output of the entrance SDK, silent unless debug mode is on.
 */
public final class Logger2 {

    public static final String TAG = "Entrance";
    public static boolean debugMode;

    private Logger2() {
    }

    public static void setDebugMode(boolean debugMode) {
        Logger2.debugMode = debugMode;
    }

    /**
     * Same as d: a debug-level line.
     */
    public static void log(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debugMode) {
            Log.i(TAG, msg);
        }
    }

    public static void print(String msg) {
        d(msg);
    }
}
