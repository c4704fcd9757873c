/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame;

/** The host's listener for the time spent in a game; called once when the game page closes. */
public interface IGamePlayTimeCallback {
    void gamePlayTimeCallback(String gameId, int playTimeInSeconds);
}
