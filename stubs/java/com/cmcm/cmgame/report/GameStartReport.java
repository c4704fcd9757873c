/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/** The SDK's game-start analytics event (section, step); written to the log. */
public class GameStartReport {
    public void report(String section, String step) {
        Log.i("gamesdk_start", "section=" + section + " step=" + step);
    }
}
