/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core: the H5 part of a GameInfo.
 */
package com.cmcm.cmgame.gamedata.bean;

/** Where a game's H5 page is. */
public class H5Extend {
    private String h5_game_url;

    public String getH5_game_url() {
        return h5_game_url;
    }

    public void setH5_game_url(String h5GameUrl) {
        this.h5_game_url = h5GameUrl;
    }
}
