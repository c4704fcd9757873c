/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules (issue 4) with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public final class CmGameSdk {
    /** Set when the SDK is initialised (initCmGameSdk, mini-game SDK stand-in). */
    static CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();

    private CmGameSdk() {
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }
}
