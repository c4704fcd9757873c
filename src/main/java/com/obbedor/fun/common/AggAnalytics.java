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

    public static void InitAggAnalytics(Context context) {
        final Context app = context.getApplicationContext();
        AnalyticsSdk.setDebugMode(false);
        AnalyticsSdk.setChannel(ConfigUtils.getPackagePlatformChannelId(app));
        AnalyticsSdk.init(app, new AnalyticsSdk.DeviceInfo() {
            public String verName() { return AppUtils.getAppVersionName(); }
            public String vercode() { return String.valueOf(AppUtils.getAppVersionCode()); }
            public String sdk_ver() { return String.valueOf(Build.VERSION.SDK_INT); }
            public String systemVer() { return Build.VERSION.RELEASE; }
            public String deviceModel() { return Build.MODEL; }
            public String coid() { return "15"; }
            public String ncoid() { return "4"; }
            public String wxUnionId() { return ""; }
            public String unionId() { return ConfigUtils.getUnionId(); }
            public String installChannel() { return ConfigUtils.getDefaultChannelId(app); }
            public String channel() { return ConfigUtils.getPackagePlatformChannelId(app); }
            public String currentChannel() { return ConfigUtils.getPackagePlatformChannelId(app); }
            public String macAddress() { return ConfigUtils.getMacAddress(); }
            public String imei() { return ConfigUtils.getImei(); }
            public String oaid() { return ConfigUtils.getOaid(); }
            public String utdid() { return ""; }
            public String regID() { return ""; }
            public String wifi() { return NetworkUtils.isWifiConnected() ? "1" : "0"; }
            public String androidId() { return ConfigUtils.getAndroidId(app); }
            public String versionRelease() { return Build.VERSION.RELEASE; }
            public String manufacture() { return Build.MANUFACTURER; }
            public String density() { return String.valueOf(ScreenUtils.getScreenDensity()); }
            public String resolution() { return ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight(); }
            public String brand() { return Build.BRAND; }
            public String firstLinkTime() { return ConfigUtils.getFirstLinkTime(); }
            public String ua() { return System.getProperty("http.agent", ""); }
            public String zToken() { return StoreImpl.getInstance().getString(YBClient.X_GAME_TOKEN, ""); }
        }, () -> 1);
    }
}
