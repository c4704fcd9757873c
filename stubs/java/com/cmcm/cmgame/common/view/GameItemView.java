/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** Root view of a game tile; keeps which game it shows and where (theme, style, tab, row and column). */
public class GameItemView extends FrameLayout {
    private GameInfo gameInfo;
    private String themeName;
    private String styleVer;
    private String tabId;
    private int recycleViewIndexX;
    private int recycleViewIndexY;

    public GameItemView(Context context) {
        super(context);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setStyleVer(String styleVer) {
        this.styleVer = styleVer;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setRecycleViewIndexX(int x) {
        this.recycleViewIndexX = x;
    }

    public void setRecycleViewIndexY(int y) {
        this.recycleViewIndexY = y;
    }

    @Override
    public String toString() {
        return "GameItemView{" + (gameInfo == null ? null : gameInfo.getGameId()) + " theme=" + themeName + " style="
                + styleVer + " tab=" + tabId + " at=" + recycleViewIndexX + "," + recycleViewIndexY + "}";
    }
}
