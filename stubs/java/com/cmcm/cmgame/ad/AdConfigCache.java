/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

/** The ad config kept in memory once loaded. */
public final class AdConfigCache {
    private static volatile CmGameAdConfig config;

    private AdConfigCache() {
    }

    public static CmGameAdConfig getConfig() {
        return config;
    }

    public static void setConfig(CmGameAdConfig adConfig) {
        config = adConfig;
    }
}
