/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply of the related-games recommender: ret 0 and the games. */
public class GetGameRelatedGamesRes {
    private int ret;
    private String msg;
    @SerializedName("games")
    private List<CmRelatedGameBean> cmRelatedGameInfo;

    public boolean isSuccessful() {
        return ret == 0;
    }

    public List<CmRelatedGameBean> getCmRelatedGameInfo() {
        return cmRelatedGameInfo;
    }
}
