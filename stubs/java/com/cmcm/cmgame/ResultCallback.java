/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame;

/** Outcome of an SDK step such as a login: success, or false with a message. */
public interface ResultCallback {
    void onResult(Boolean result, String msg);
}
