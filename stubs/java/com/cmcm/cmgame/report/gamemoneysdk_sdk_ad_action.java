/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.report;

import android.util.Log;

/** The SDK's ad-action analytics event; the stand-in writes it to the log. */
public class gamemoneysdk_sdk_ad_action {
    public static final String TAG = "gamesdk_ad_action";

    public void doReportEx(String gameName, String adId, String extra, byte action, String pageType,
                           String scene, String adType, String adSource) {
        Log.i(TAG, "game=" + gameName + " adId=" + adId + " action=" + action + " page=" + pageType
                + " scene=" + scene + " adType=" + adType + " source=" + adSource + " extra=" + extra);
    }
}
