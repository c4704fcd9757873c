/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.report;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/** The SDK's game-list analytics event (action, game, tile position, tags, theme, tab); written to the log. */
public class GameListReport {

    /** Tags joined with commas; an empty string for none. */
    public static String joinTags(List<String> tags) {
        return tags == null ? "" : TextUtils.join(",", tags);
    }

    public void report(int action, String gameName, int row, int column, String tags, String theme,
                       int style, int source, String tabId) {
        Log.i("gamesdk_list", "action=" + action + " game=" + gameName + " at=" + row + "," + column
                + " tags=" + tags + " theme=" + theme + " style=" + style + " source=" + source + " tab=" + tabId);
    }
}
