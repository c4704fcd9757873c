package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGameClickCallback;
import com.cmcm.cmgame.activity.H5GameLandscapeActivity;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.DynamicReport;
import com.cmcm.cmgame.request.ConfigApi;

/**
 * 启动游戏：通知宿主、上报、预取相关游戏，然后打开游戏页
 */
public final class GameStartUtils {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    /** True for a tap within a second of the last counted one; a counted tap restarts the second. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** event tells where the start came from; null for a start through CmGameSdk.startH5Game. */
    public static void startGame(GameInfo gameInfo, DynamicReport.GameBaseEvent event) {
        if (gameInfo == null || gameInfo.getH5Game() == null) {
            SdkLog.w("gamesdk_start", "game without an H5 page");
            return;
        }
        IGameClickCallback clickCallback = CmGameSdk.getGameClickCallback();
        if (clickCallback != null) {
            clickCallback.gameClickCallback(gameInfo.getName(), gameInfo.getGameId());
        }
        DynamicReport.getInstance().reportGameStart(gameInfo.getGameId(), event);
        ConfigApi.fetchRelatedGames("play_game", gameInfo.getGameId());
        H5GameLandscapeActivity.start(SdkEnv.getAppContext(), gameInfo, H5GameLandscapeActivity.class);
    }
}
