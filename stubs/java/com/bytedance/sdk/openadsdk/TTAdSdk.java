/*
 * Stand-in for the Pangle (TT, com.bytedance.sdk.openadsdk) ad SDK type of the same name: only the
 * members the app calls. Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come
 * on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** getAdManager answers null until init has run, which the app's loaders read as "SDK not initialised". */
public final class TTAdSdk {
    private static volatile TTAdManager manager;
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        manager = new StandInAds.Manager();
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static TTAdConfig getConfig() {
        return config;
    }
}
