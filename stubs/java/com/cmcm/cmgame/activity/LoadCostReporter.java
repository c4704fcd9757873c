/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.activity;

import android.util.Log;

/** Measures how long a game takes from the tap to its page being loaded; written to the log. */
public final class LoadCostReporter {
    private static final LoadCostReporter INSTANCE = new LoadCostReporter();
    private long startTime;
    private boolean isFirst;

    public static LoadCostReporter getInstance() {
        return INSTANCE;
    }

    public void initStartTime(long time) {
        startTime = time;
    }

    /** True when the game's first packet was downloaded just before the start. */
    public void setIsFirst(boolean first) {
        isFirst = first;
    }

    /** Called when the game page has loaded. */
    public void reportLoaded(String gameId) {
        if (startTime > 0) {
            Log.i("gamesdk_load_cost", "game=" + gameId + " cost=" + (System.currentTimeMillis() - startTime)
                    + "ms first=" + isFirst);
            startTime = 0;
        }
    }
}
