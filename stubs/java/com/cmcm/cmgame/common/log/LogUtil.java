/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.common.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
