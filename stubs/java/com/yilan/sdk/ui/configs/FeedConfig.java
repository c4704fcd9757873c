/*
 * Stand-in for the short-video SDK (com.yilan.sdk): the feed settings shared by every feed of the
 * process. The player style picks how the feed lays out its videos: 1 one video a row (a player
 * the width of the screen), anything else two a row.
 */
package com.yilan.sdk.ui.configs;

public class FeedConfig {
    private static final FeedConfig INSTANCE = new FeedConfig();

    private int playerStyle;

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public FeedConfig setPlayerStyle(int playerStyle) {
        this.playerStyle = playerStyle;
        return this;
    }

    public int getPlayerStyle() {
        return playerStyle;
    }
}
