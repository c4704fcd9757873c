/*
 * Plain static holder, with no locking, for the values that other utilities such as
 * PreferencesUtils and SdkConfig read. The uid is not stored but read from AccountStore on each
 * call.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.request.AccountStore;

/**
 * 小游戏 SDK 的运行环境：应用 Context、渠道名、SDK 账号 uid、宿主的广告行为回调。由 SDK 初始化时填入
 */
public class SdkEnv {

    private static Context appContext;
    private static String channelName = "";
    private static IGameAdCallback gameAdCallback;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held after it is
        // destroyed.
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    /** The SDK account's uid; 0 before the first login. */
    public static long getUid() {
        return AccountStore.getInstance().getUid();
    }

    public static IGameAdCallback getGameAdCallback() {
        return gameAdCallback;
    }

    public static void setGameAdCallback(IGameAdCallback callback) {
        gameAdCallback = callback;
    }
}
