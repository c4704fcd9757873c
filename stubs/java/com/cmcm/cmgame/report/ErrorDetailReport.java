/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/** The SDK's error-detail analytics event; the stand-in writes it to the log. */
public final class ErrorDetailReport {
    private ErrorDetailReport() {
    }

    public static void report(String scene, int errorCode, String errorMsg) {
        Log.w("gamesdk_error", scene + " code=" + errorCode + " msg=" + errorMsg);
    }
}
