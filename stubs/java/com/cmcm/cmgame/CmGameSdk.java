/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name, started for the ad
 * modules and made a small working SDK by the mini-game SDK stand-in: it logs
 * into the SDK's own backend (the server stand-in, through CmGameAppInfo's host), reads the SDK
 * config, lists the games of the server's catalogue and plays them in a WebView page.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.callback.IGetGameListCallback;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.response.GetGameListRes;
import com.cmcm.cmgame.request.AccountStore;
import com.cmcm.cmgame.request.ConfigApi;
import com.cmcm.cmgame.ui.image.ImageLoader;
import com.cmcm.cmgame.utils.GameStartUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.SdkEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CmGameSdk {
    /** Set when the SDK is initialised (initCmGameSdk). */
    static CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
    private static final List<GameInfo> GAMES = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IGamePlayTimeCallback gamePlayTimeCallback;
    private static IGameClickCallback gameClickCallback;

    private CmGameSdk() {
    }

    public static CmGameAppInfo getCmGameAppInfo() {
        return cmGameAppInfo;
    }

    /**
     * Keeps the host's settings and image loader, then logs the SDK account in (guest login the
     * first time), reads the SDK config and the ad config, and loads the game list.
     */
    public static void initCmGameSdk(Context context, CmGameAppInfo appInfo, IImageLoader imageLoader) {
        cmGameAppInfo = appInfo;
        SdkEnv.setAppContext(context);
        SdkConfig.init(appInfo.getAppId(), appInfo.getAppHost());
        ImageLoader.setImageLoader(imageLoader);
        AccountStore.getInstance().login();
        ConfigApi.fetchSupportConfig();
        ConfigApi.fetchAdConfig(null, true);
        getGameInfoList(null);
    }

    /**
     * The games of the SDK backend, answered on the main thread. When the backend cannot be reached
     * the list kept from an earlier fetch is answered (fromCache true); without one, onFailed.
     */
    public static void getGameInfoList(final IGetGameListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkConfig.getAppId());
        HttpClient.get(SdkConfig.getBaseUrl() + "/xyx_sdk/game/list", params, new HttpClient.Callback() {
            @Override
            public void onSuccess(String body) {
                GetGameListRes res = JsonUtils.fromJson(GetGameListRes.class, body);
                if (res == null || !res.isSuccessful() || res.getGames() == null) {
                    onError(new IllegalStateException("bad game list: " + body));
                    return;
                }
                GAMES.clear();
                GAMES.addAll(res.getGames());
                answer(callback, new ArrayList<>(GAMES), false, null);
            }

            @Override
            public void onError(Throwable e) {
                SdkLog.e("gamesdk_GameList", "game list failed", e);
                answer(callback, GAMES.isEmpty() ? null : new ArrayList<>(GAMES), true, e);
            }
        });
    }

    private static void answer(final IGetGameListCallback callback, final List<GameInfo> list, final boolean fromCache,
                               final Throwable error) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (list != null) {
                callback.onSuccess(list, fromCache);
            } else {
                callback.onFailed(error);
            }
        });
    }

    /** The game with this id from the last list, or null. */
    public static GameInfo getGameInfoById(String gameId) {
        for (GameInfo info : GAMES) {
            if (TextUtils.equals(info.getGameId(), gameId)) {
                return info;
            }
        }
        return null;
    }

    /** Opens the game's H5 page; loads the game list first when the game is not in it yet. */
    public static void startH5Game(final String gameId) {
        GameInfo info = getGameInfoById(gameId);
        if (info != null) {
            GameStartUtils.startGame(info, null);
            return;
        }
        getGameInfoList(new IGetGameListCallback() {
            @Override
            public void onSuccess(List<GameInfo> list, boolean fromCache) {
                GameInfo found = getGameInfoById(gameId);
                if (found != null) {
                    GameStartUtils.startGame(found, null);
                } else {
                    SdkLog.w("gamesdk_start", "no such game: " + gameId);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                SdkLog.w("gamesdk_start", "cannot start " + gameId + ": " + throwable);
            }
        });
    }

    public static void setGamePlayTimeCallback(IGamePlayTimeCallback callback) {
        gamePlayTimeCallback = callback;
    }

    public static void removeGamePlayTimeCallback() {
        gamePlayTimeCallback = null;
    }

    public static IGamePlayTimeCallback getGamePlayTimeCallback() {
        return gamePlayTimeCallback;
    }

    public static void setGameClickCallback(IGameClickCallback callback) {
        gameClickCallback = callback;
    }

    public static void removeGameClickCallback() {
        gameClickCallback = null;
    }

    public static IGameClickCallback getGameClickCallback() {
        return gameClickCallback;
    }

    /** The host's listener for the restore payload of the SDK account (token refresh). */
    public static void setGameAccountCallback(IGameAccountCallback callback) {
        SdkConfig.setAccountCallback(callback);
    }
}
