/*
 * Parses the related games response and stores the list in RelatedGamesCache under the game ID, or
 * under the scene when the ID is empty. This matches the key that ConfigApi.fetchRelatedGames
 * reads.
 */
package com.cmcm.cmgame.request;

import android.text.TextUtils;

import com.cmcm.cmgame.ad.RelatedGamesCache;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.response.GetGameRelatedGamesRes;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils;

import java.util.List;

/**
 * Callback for http request of related games
 **/
public final class RelatedGamesCallback implements HttpClient.Callback {
    public final String scene;
    public final String gameId;

    public RelatedGamesCallback(String scene, String gameId) {
        this.scene = scene;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess(String string) {
        final GetGameRelatedGamesRes res =
                JsonUtils.fromJson(GetGameRelatedGamesRes.class, string);
        // A null or unsuccessful response is only logged and nothing is cached, so the next fetch
        // with the same key makes a new request.
        if (res == null || !res.isSuccessful()) {
            SdkLog.w("gamesdk_ServiceRequest",
                    "getGameRecommendRelatedData error and scene: " + scene);
            return;
        }
        final List<CmRelatedGameBean> list = res.getCmRelatedGameInfo();
        // An empty list is not cached either, so the cache lookup keeps missing for this key.
        if (list == null || list.size() <= 0) {
            return;
        }
        SdkLog.i("gamesdk_ServiceRequest",
                "getGameRecommendRelatedData success and scene: " + scene);
        final String index = !TextUtils.isEmpty(gameId) ? gameId : scene;
        RelatedGamesCache.cacheRelatedGames(index, list);
    }

    /**
     * Network errors are ignored and no cache entry is written.
     */
    @Override
    public void onError(Throwable e) {
        // do nothing
    }
}
