/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Related games kept in memory per game id or scene. */
public final class RelatedGamesCache {
    private static final Map<String, List<CmRelatedGameBean>> CACHE = new ConcurrentHashMap<>();

    private RelatedGamesCache() {
    }

    public static void cacheRelatedGames(String key, List<CmRelatedGameBean> games) {
        CACHE.put(key, games);
    }

    public static List<CmRelatedGameBean> getRelatedGames(String key) {
        return CACHE.get(key);
    }
}
