/*
 * Holds SDK-wide settings in static fields: the host app id and service base URL set by init, a
 * play-time report switch, and the host's account callback. The context and uid are not stored
 * here but read through SdkEnv and AccountStore. The switch is volatile, so a value set on one
 * thread is seen by readers on others.
 */
package com.cmcm.cmgame.utils;

import android.content.Context;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.request.AccountStore;

/**
 * 小游戏 SDK 的配置：宿主的 appId、SDK 服务地址（初始化时填入），云端开关（config/support 下发）
 */
public final class SdkConfig {

    private static String appId = "";
    private static String baseUrl = "";
    private static volatile boolean playTimeReportEnabled;
    private static IGameAccountCallback accountCallback;

    /**
     * Only one trailing slash is removed, so a host ending in two slashes keeps one, and a null
     * host stays null.
     */
    public static void init(String id, String host) {
        appId = id;
        // A trailing slash would double the one every request path starts with.
        baseUrl = host != null && host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static Context getContext() {
        return SdkEnv.getAppContext();
    }

    public static long getUid() {
        return AccountStore.getInstance().getUid();
    }

    /** Off until the support config switches it on. */
    public static boolean isPlayTimeReportEnabled() {
        return playTimeReportEnabled;
    }

    public static void setPlayTimeReportEnabled(boolean enabled) {
        playTimeReportEnabled = enabled;
    }

    public static IGameAccountCallback getAccountCallback() {
        return accountCallback;
    }

    public static void setAccountCallback(IGameAccountCallback callback) {
        accountCallback = callback;
    }
}
