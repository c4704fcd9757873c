/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: a small working
 * SDK written from the callers in the app.
 */
package com.cmcm.cmgame.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/** Answer of CmGameSdk.getGameInfoList, on the main thread. */
public interface IGetGameListCallback {
    /** fromCache: the list is the one kept from an earlier fetch (the server could not be reached). */
    void onSuccess(List<GameInfo> list, boolean fromCache);

    void onFailed(Throwable throwable);
}
