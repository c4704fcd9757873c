/*
 * Stand-in for the short-video SDK (com.yilan.sdk): the SDK-wide UI settings. It keeps the feed's
 * play style (1: a video plays in its row when tapped; otherwise a tap only selects it) and the one
 * ad listener the feeds report their ads to.
 */
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.ylad.YLAdListener;

public class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();

    private int feedPlayStyle;
    private YLAdListener adListener;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig feedPlayStyle(int style) {
        this.feedPlayStyle = style;
        return this;
    }

    public int getFeedPlayStyle() {
        return feedPlayStyle;
    }

    public YLUIConfig registerAdListener(YLAdListener listener) {
        this.adListener = listener;
        return this;
    }

    public void unRegisterAdListener() {
        this.adListener = null;
    }

    public YLAdListener getAdListener() {
        return adListener;
    }
}
