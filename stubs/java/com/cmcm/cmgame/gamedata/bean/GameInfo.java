/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, started for the ad
 * modules and extended by the mini-game SDK stand-in with the members the app
 * and the SDK fragments call. Filled by Gson from the SDK game list of the server stand-in.
 */
package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import java.util.List;

/** One mini game: id, name, pictures, slogan, tags and its H5 page. */
public class GameInfo {
    private String gameId;
    private String name;
    private String iconUrl;
    private String iconUrlSquare;
    private String slogan;
    private List<String> typeTagList;
    private H5Extend h5Game;
    /** Position of the game's tile in a list (column x, row y); set by the list, not sent by the server. */
    private transient Point point;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public H5Extend getH5Game() {
        return h5Game;
    }

    public void setH5Game(H5Extend h5Game) {
        this.h5Game = h5Game;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
