/*
 * Configures the union-id client through its builder, then starts the union-id request. The
 * builder gets an application context, a result listener and a device-info listener; the latter
 * supplies the AES key, fixed ids, channel, version and the two hosts, and a new encrypting
 * interceptor. Only a non-empty returned union id is saved; errors and the other returned values
 * are ignored.
 */
package com.obbedor.fun.common;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.eldatix.unionid.InitUnionId;
import com.eldatix.unionid.UnionDeviceInfoLinstener;
import com.eldatix.unionid.UnionGetLinstener;
import com.eldatix.unionid.UnionIdHttp;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;
import com.eldatix.yblib.utils.ConfigUtils;

import okhttp3.Interceptor;

/**
 * Sets up the union-id client with this app's ids and hosts and asks it for the device's union id,
 * which is kept through ConfigUtils (the requests then send it instead of the device ids).
 */
public final class InitUnionIdTask {

    private InitUnionIdTask() {
    }

    /**
     * Only the activity's application context is used, both for the builder and for the channel
     * lookup.
     */
    public static void init(Activity activity) {
        new InitUnionId.Builder()
                .setContext(activity.getApplicationContext())
                .setShowlog(false)
                .setLinstener(new UnionGetLinstener() {
                    @Override
                    public void returnUnid(String unionId, String firstLinkTime, String appDeviceId) {
                        // A null or empty id is not saved, so an id stored by an earlier run
                        // stays.
                        if (!TextUtils.isEmpty(unionId)) {
                            ConfigUtils.saveUnionId(unionId);
                        }
                    }

                    // Errors are dropped; nothing here retries the request.
                    @Override
                    public void returnError(String error) {
                    }
                })
                .setOaidListener(new UnionDeviceInfoLinstener() {
                    @Override
                    public String aeskey() {
                        // The key comes from EncryptInterceptor, the same class that supplies the
                        // interceptor below.
                        return EncryptInterceptor.getAesKey();
                    }

                    @Override
                    public String coid() {
                        // Same fixed id strings as the analytics setup and SplashVM's user
                        // request.
                        return "15";
                    }

                    @Override
                    public String ncoid() {
                        return "4";
                    }

                    @Override
                    public String channelId() {
                        return ConfigUtils.getPackagePlatformChannelId(activity.getApplicationContext());
                    }

                    @Override
                    public String verName() {
                        return AppUtils.getAppVersionName();
                    }

                    @Override
                    public String verCode() {
                        return String.valueOf(AppUtils.getAppVersionCode());
                    }

                    @Override
                    public String uidHost() {
                        // Union-id requests go to base_union_url; host gives the general base_url.
                        return YBClient.base_union_url;
                    }

                    @Override
                    public String host() {
                        return YBClient.base_url;
                    }

                    @Override
                    public Interceptor EncryInterceptor() {
                        // Each call builds a fresh interceptor instance.
                        return new EncryptInterceptor();
                    }
                })
                .build();
        // Runs after build(), once the settings above have been applied.
        UnionIdHttp.requestUnionID();
    }
}
