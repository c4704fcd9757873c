/*
 * Registers a DeviceInfo callback object with the analytics SDK after setting its debug mode and
 * channel. Every callback reads its value at call time from the build constants, screen and
 * network helpers, ConfigUtils or the key-value store, rather than from a snapshot taken here. The
 * application context is captured once and used by the channel and android-id callbacks.
 */
package com.obbedor.fun.common;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;

import app.entrance.AnalyticsSdk;

/**
 * Starts the entrance analytics SDK (app.entrance) with this app's device description. Values are
 * read when a report is made, so a union id or first link time that arrives later is sent too.
 */
public final class AggAnalytics {

    private AggAnalytics() {
    }

    /**
     * Debug mode and channel are set before init, so the SDK has them when it starts.
     */
    public static void InitAggAnalytics(Context context) {
        // The application context is kept instead of the caller's, so the long-lived callback
        // object holds no screen.
        final Context app = context.getApplicationContext();
        AnalyticsSdk.setDebugMode(false);
        AnalyticsSdk.setChannel(ConfigUtils.getPackagePlatformChannelId(app));
        // The trailing lambda passed after the DeviceInfo always returns 1.
        AnalyticsSdk.init(app, new AnalyticsSdk.DeviceInfo() {
            @Override
            public String verName() {
                return AppUtils.getAppVersionName();
            }

            @Override
            public String vercode() {
                return String.valueOf(AppUtils.getAppVersionCode());
            }

            @Override
            public String sdk_ver() {
                return String.valueOf(Build.VERSION.SDK_INT);
            }

            @Override
            public String systemVer() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String deviceModel() {
                return Build.MODEL;
            }

            @Override
            public String coid() {
                // The same fixed id strings as SplashVM's user request and InitUnionIdTask.
                return "15";
            }

            @Override
            public String ncoid() {
                return "4";
            }

            @Override
            public String wxUnionId() {
                // Always empty, as are utdid and regID below.
                return "";
            }

            @Override
            public String unionId() {
                return ConfigUtils.getUnionId();
            }

            @Override
            public String installChannel() {
                // Install channel comes from the default channel id, while channel and
                // currentChannel both report the packaged platform channel.
                return ConfigUtils.getDefaultChannelId(app);
            }

            @Override
            public String channel() {
                return ConfigUtils.getPackagePlatformChannelId(app);
            }

            @Override
            public String currentChannel() {
                return ConfigUtils.getPackagePlatformChannelId(app);
            }

            @Override
            public String macAddress() {
                return ConfigUtils.getMacAddress();
            }

            @Override
            public String imei() {
                return ConfigUtils.getImei();
            }

            @Override
            public String oaid() {
                return ConfigUtils.getOaid();
            }

            @Override
            public String utdid() {
                return "";
            }

            @Override
            public String regID() {
                return "";
            }

            @Override
            public String wifi() {
                // "1" while connected over Wi-Fi, otherwise "0".
                return NetworkUtils.isWifiConnected() ? "1" : "0";
            }

            @Override
            public String androidId() {
                return ConfigUtils.getAndroidId(app);
            }

            @Override
            public String versionRelease() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String manufacture() {
                return Build.MANUFACTURER;
            }

            @Override
            public String density() {
                return String.valueOf(ScreenUtils.getScreenDensity());
            }

            @Override
            public String resolution() {
                // Width and height joined by an underscore: 1080 by 2340 gives "1080_2340".
                return ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight();
            }

            @Override
            public String brand() {
                return Build.BRAND;
            }

            @Override
            public String firstLinkTime() {
                return ConfigUtils.getFirstLinkTime();
            }

            @Override
            public String ua() {
                // The system http.agent property, or an empty string when it is not set.
                return System.getProperty("http.agent", "");
            }

            @Override
            public String zToken() {
                // The token stored under the client's X_GAME_TOKEN key, or empty when none is
                // stored.
                return StoreImpl.getInstance().getString(YBClient.X_GAME_TOKEN, "");
            }
        }, () -> 1);
    }
}
