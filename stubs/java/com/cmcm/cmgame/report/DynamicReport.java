/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

import java.util.List;

/** The SDK's "dynamic table" analytics: game clicks and starts with where they came from; written to the log. */
public final class DynamicReport {
    private static final DynamicReport INSTANCE = new DynamicReport();

    public static DynamicReport getInstance() {
        return INSTANCE;
    }

    public void reportGameClick(String gameId, String extra, List<String> tags, String scene, String theme,
                                String styleVer, int row, int column) {
        Log.i("gamesdk_dynamic", "click game=" + gameId + " scene=" + scene + " theme=" + theme + " style=" + styleVer
                + " at=" + row + "," + column + " tags=" + tags + " extra=" + extra);
    }

    public void reportGameStart(String gameId, GameBaseEvent event) {
        Log.i("gamesdk_dynamic", "start game=" + gameId + (event == null ? "" : " " + event));
    }

    /** Where a game was started from: scene, theme, style version, tile row and column. */
    public static class GameBaseEvent {
        private final String scene;
        private final String theme;
        private final String styleVer;
        private final int row;
        private final int column;

        public GameBaseEvent(String scene, String theme, String styleVer, int row, int column) {
            this.scene = scene;
            this.theme = theme;
            this.styleVer = styleVer;
            this.row = row;
            this.column = column;
        }

        @Override
        public String toString() {
            return "scene=" + scene + " theme=" + theme + " style=" + styleVer + " at=" + row + "," + column;
        }
    }
}
