/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules (issue 4) with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.gamedata.bean;

/** One mini game; here the id and name the ad adapter reports with. */
public class GameInfo {
    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
