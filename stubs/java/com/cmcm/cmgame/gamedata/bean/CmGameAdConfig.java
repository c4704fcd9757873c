/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, written for the ad
 * modules with only the members they call; the mini-game SDK stand-in extends it.
 */
package com.cmcm.cmgame.gamedata.bean;

import java.util.Map;

/** The SDK's ad config: channel name (or "common") to areas such as "interactionADConfig". */
public class CmGameAdConfig {
    private Map<String, Object> adConfig;

    public Map<String, Object> getAdConfig() {
        return adConfig;
    }
}
