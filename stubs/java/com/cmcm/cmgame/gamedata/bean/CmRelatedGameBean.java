/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/** One game the recommender relates to another (or to a scene). */
public class CmRelatedGameBean {
    @SerializedName("game_id")
    private String gameId;
    private String name;
    private String icon;
    private String slogan;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSlogan() {
        return slogan;
    }
}
