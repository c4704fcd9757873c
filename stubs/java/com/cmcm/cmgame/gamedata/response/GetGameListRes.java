/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core: the reply of the game list.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/** Reply of the SDK game list: ret 0 and the games. */
public class GetGameListRes {
    private int ret;
    private List<GameInfo> games;

    public boolean isSuccessful() {
        return ret == 0;
    }

    public List<GameInfo> getGames() {
        return games;
    }
}
