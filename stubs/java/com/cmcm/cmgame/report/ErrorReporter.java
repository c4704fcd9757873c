/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/** The SDK's request-error analytics event (request type, error code, text, tag, body); written to the log. */
public class ErrorReporter {
    public void report(int requestType, int errorCode, String errorMsg, String tag, String detail) {
        Log.w("gamesdk_error", "type=" + requestType + " code=" + errorCode + " " + errorMsg + " tag=" + tag
                + " detail=" + detail);
    }
}
