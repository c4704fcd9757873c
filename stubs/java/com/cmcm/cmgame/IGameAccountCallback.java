/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame;

/** The host's listener for the account data (restore payload) the SDK gets on a token refresh. */
public interface IGameAccountCallback {
    void onGameAccount(String restorePayload);
}
