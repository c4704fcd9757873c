/*
 * Static entry points that build SDK HTTP requests and send them through HttpClient, each handing
 * the response to its own callback. Support config and ad config are fetched with GET, and related
 * games and play time reports are sent as JSON POST bodies. Related games are looked up in
 * RelatedGamesCache first, keyed by the game ID or by the scene when no ID is given, and the
 * network is used only on a cache miss. RelatedGamesCallback fills that cache under the same key.
 * Play time reporting is skipped when SdkConfig disables it.
 */
package com.cmcm.cmgame.request;

import android.text.TextUtils;

import com.cmcm.cmgame.ad.RelatedGamesCache;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.request.params.CommonParams;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.SdkConfig;
import com.eldatix.yblib.network.HostSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests for SDK config, related games and play time reports
 *
 */
public class ConfigApi {
    /**
     * Computed once at class initialization, so a later change to the base URL is not picked up.
     */
    public static final String supportUrl = SdkConfig.getBaseUrl() + "/xyx_sdk/config/support";

    public static void fetchSupportConfig() {
        final Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkConfig.getAppId());
        params.put("ver", 101);
        params.put("uid", Long.toString(SdkConfig.getUid()));
        HttpClient.get(supportUrl, params, new SupportConfigCallback());
    }

    /**
     * 获取相关游戏
     *
     * @param scene  请求场景
     * @param gameId 最近玩过的游戏ID
     */
    public static void fetchRelatedGames(String scene, String gameId) {
        // Cache key rule: the game ID when it is non-empty, otherwise the scene.
        // RelatedGamesCallback uses the same rule, so this lookup finds what it stores.
        String index = !TextUtils.isEmpty(gameId) ? gameId : scene;
        List<CmRelatedGameBean> lists = RelatedGamesCache.getRelatedGames(index);
        // A non-empty cached list ends the call without a request; the log only records the cache
        // hit.
        if (lists != null && !lists.isEmpty()) {
            SdkLog.d("gamesdk_ServiceRequest",
                    "getGameRecommendRelatedData scene: " + scene + " gameId: " + gameId);
            return;
        }

        final String url =
                HostSetting.url("https://recommend.example/xyx-personalize/recommend/related_games");
        final JSONObject parameters = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added before it.
        try {
            parameters.put("common", new CommonParams().build());
            parameters.put("scene", scene);
            if (!TextUtils.isEmpty(gameId)) {
                final JSONObject params = new JSONObject();
                params.put("last_played_game", gameId);
                parameters.put("scene_params", params);
            }
            // Asks the server for eight related games.
            parameters.put("count", 8);
            parameters.put("x", DeviceUtils.getAndroidId(SdkConfig.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body =
                RequestBody.create(HttpClient.JSON_MEDIA_TYPE, parameters.toString());
        HttpClient.post(url, body, new RelatedGamesCallback(scene, gameId));
    }

    public static void fetchAdConfig(String adPlatform, boolean useDefaultConfig) {
        String url = HostSetting.url("https://config.example/gamesdk/");
        // The default path ignores adPlatform; otherwise the platform name becomes a path segment
        // of the config URL.
        if (useDefaultConfig) {
            url += "default/cmgamesdk_ad_config.json";
        } else {
            url += adPlatform + "/cmgamesdk_ad_config.json";
        }
        HttpClient.get(url, null, new AdConfigCallback());
    }

    public static void reportPlayTime(String gameId, String gameData) {
        if (!SdkConfig.isPlayTimeReportEnabled()) {
            SdkLog.v("gamesdk_GameData", "reportTotalPlayTime => Ignore for setting");
            return;
        }

        try {
            JSONObject parameters = new JSONObject();
            parameters.put("common", new CommonParams().build());
            parameters.put("game_id", gameId);
            // gameData must be a JSON object string. Otherwise the JSONObject constructor throws,
            // the catch below logs it, and nothing is sent.
            parameters.put("game_data", new JSONObject(gameData));
            String url = HostSetting.url("https://report.example/xyxjili/gamedata/report");
            RequestBody body = RequestBody.create(HttpClient.JSON_MEDIA_TYPE, parameters.toString());
            HttpClient.post(url, body, new PlayTimeReportCallback());
        } catch (Exception e) {
            SdkLog.e("gamesdk_GameData", "reportTotalPlayTime error", e);
        }
    }
}
