/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame;

/** The host app's listener for ad actions inside mini games (type, action, platform label). */
public interface IGameAdCallback {
    void onGameAdAction(String gameId, int type, int actionType, String packageName);
}
