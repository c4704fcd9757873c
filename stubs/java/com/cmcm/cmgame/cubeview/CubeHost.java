/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.cubeview;

import com.cmcm.cmgame.tab.TabItemBean;

/** The tab a cube page is shown in; its key names the page's data. */
public abstract class CubeHost extends TabItemBean {
    public abstract String getKey();
}
