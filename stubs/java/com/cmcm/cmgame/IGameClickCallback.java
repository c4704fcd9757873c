/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame;

/** The host's listener for a game being started (name and id). */
public interface IGameClickCallback {
    void gameClickCallback(String gameName, String gameId);
}
