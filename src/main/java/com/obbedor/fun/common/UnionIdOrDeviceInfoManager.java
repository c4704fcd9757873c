/*
 * Sends two signed requests to the backend through XhApi. requestUnionIdInfo() exchanges device
 * identifiers for a union id, and postDeviceInfo() uploads hardware and screen details. Both sign
 * a request the same way: the values are sorted as strings, joined, followed by a fixed key
 * string, and MD5-hashed into lowercase hex. A successful union id response stores the id,
 * refreshes the SensorsTracker profile and then calls postDeviceInfo(). postDeviceInfo() runs
 * until one of its requests has succeeded, which is recorded in StoreImpl under
 * POSTED_DEVICE_INFO.
 */
package com.obbedor.fun.common;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.obbedor.fun.api.XhApi;
import com.obbedor.fun.bean.UnionIdBean;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.Util;
import com.eldatix.yblib.utils.store.StoreImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UnionIdOrDeviceInfoManager {

    public static final String TAG = "UnionIdOrDeviceInfoManager";

    public static final String POSTED_DEVICE_INFO = "POSTED_DEVICE_INFO";

    /**
     * The constructor is public but always throws, so the class is used only through its static
     * methods.
     */
    public UnionIdOrDeviceInfoManager() {
        throw new RuntimeException("Not allow create instance.");
    }


    public static void postDeviceInfo() {
        // After one successful post the flag stays true in the store, and every later call returns
        // here without building a request.
        if (StoreImpl.getInstance().getBoolean(POSTED_DEVICE_INFO, false)) {
            return;
        }


        String unionId = ConfigUtils.getUnionId();
        String channel = ConfigUtils.getPackagePlatformChannelId(Utils.getApp());

        long timestamp = System.currentTimeMillis();
        String nonce = Util.randomSixNumber();

        List<String> strings = new ArrayList<>();
        // An empty union id is left out of the signature input, but it is still put into the
        // request parameters.
        if (!TextUtils.isEmpty(unionId)) {
            strings.add(unionId);
        }
        // These values are the same literals sent below as coid, ncoid and appVersion, so the
        // signature covers them.
        strings.add("15");
        strings.add("4");
        strings.add("1.0.3");
        strings.add(channel);

        strings.add(nonce);
        strings.add(String.valueOf(timestamp));

        // 签名：参数排序后拼接，再加上密钥做 MD5
        Collections.sort(strings);

        // The values are sorted in natural String order, char by char, so the order they were
        // added in has no effect. For example, "4", "15" and "1.0.3" sort to "1.0.3", "15", "4",
        // because '.' comes before '5' and '1' before '4'.
        StringBuilder builder = new StringBuilder();
        for (String item : strings) {
            builder.append(item);
        }

        // The fixed key string goes after the sorted values and is never sent as a parameter.
        builder.append("YOUR_API_SIGN_KEY");

        // The false argument asks bytes2HexString for lowercase hex digits in the 32-character MD5
        // string.
        String signature = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(builder.toString().getBytes()), false);

        Map<String, Object> params = new HashMap<>();
        params.put("unionId", unionId);
        params.put("coid", "15");
        params.put("ncoid", "4");
        params.put("appVersion", "1.0.3");


        params.put("channel", channel);
        // The timestamp is sent as a long, while the signature used its decimal string form; nonce
        // and timestamp must be the same values that were signed.
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("signature", signature);

        params.put("manufacture", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("deviceModel", Build.MODEL);
        params.put("sdkVersion", Integer.valueOf(Build.VERSION.SDK_INT));
        params.put("systemVersion", Build.VERSION.RELEASE);

        params.put("density", ScreenUtils.getScreenDensity());
        // Sent as width and height joined by an underscore, for example 1080_2340.
        params.put("resolution", ScreenUtils.getScreenWidth() + "_" + ScreenUtils.getScreenHeight());

        YBClient.getInstance()
                .create(XhApi.class)
                .postDeviceInfo(params)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<String>() {
                    // A failure leaves the flag unset, so the next call posts again.
                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Stored only on success, so this is what stops later calls.
                        StoreImpl.getInstance().putBoolean(POSTED_DEVICE_INFO, true);
                    }
                });
    }

    public static void requestUnionIdInfo() {
        String imei = ConfigUtils.getImeiOrNull();
        String androidId = ConfigUtils.getAndroidId(Utils.getApp());
        String oaid = ConfigUtils.getOaid();
        String channel = ConfigUtils.getPackagePlatformChannelId(Utils.getApp());

        long timestamp = System.currentTimeMillis();
        String nonce = Util.randomSixNumber();

        List<String> strings = new ArrayList<>();

        // Each identifier joins the signature only when it is non-empty, yet all three are put
        // into the parameters below, even when null or empty.
        if (!TextUtils.isEmpty(imei)) {
            strings.add(imei);
        }

        if (!TextUtils.isEmpty(androidId)) {
            strings.add(androidId);
        }

        if (!TextUtils.isEmpty(oaid)) {
            strings.add(oaid);
        }

        // No coid or ncoid goes into this signature, unlike postDeviceInfo, even though both are
        // sent as parameters.
        strings.add("1.0.3");

        strings.add(channel);
        strings.add(nonce);
        strings.add(String.valueOf(timestamp));

        // The sort makes the signature independent of which identifiers happen to be present.
        Collections.sort(strings);

        StringBuilder builder = new StringBuilder();
        for (String item : strings) {
            builder.append(item);
        }

        builder.append("YOUR_API_SIGN_KEY");

        String signature = ConvertUtils.bytes2HexString(EncryptUtils.encryptMD5(builder.toString().getBytes()), false);

        Map<String, Object> params = new HashMap<>();
        params.put("coid", "15");
        params.put("ncoid", "4");

        params.put("imei", imei);
        params.put("androidId", androidId);
        params.put("oaid", oaid);

        params.put("appVersion", "1.0.3");
        params.put("channel", channel);
        params.put("timestamp", timestamp);
        params.put("nonce", nonce);
        params.put("signature", signature);
        // firstLinkTime is sent as a parameter but is not part of the signed values.
        params.put("firstLinkTime", ConfigUtils.getFirstLinkTime());
        YBClient.getInstance()
                .create(XhApi.class)
                .requestUnionId(params)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<UnionIdBean>() {
                    // Failures are dropped without a retry; nothing is stored, so a later call can
                    // request again.
                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(UnionIdBean unionIdBean) {
                        // The union id is saved before profileSet and postDeviceInfo run.
                        // postDeviceInfo builds its request from ConfigUtils.getUnionId().
                        if (null != unionIdBean) {
                            ConfigUtils.saveUnionId(unionIdBean.getUnionId());

                            SensorsTracker.profileSet();

                            postDeviceInfo();
                        }
                    }
                });
    }
}
