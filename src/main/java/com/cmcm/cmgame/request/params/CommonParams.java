/*
 * Builds the "common" JSON object that AccountStore puts in each account request body: app id, SDK
 * version, uid, channel and device details.
 */
package com.cmcm.cmgame.request.params;

import com.cmcm.cmgame.request.AccountStore;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.SdkEnv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个 SDK 请求都带的公共参数：app、账号、渠道与设备
 */
public class CommonParams {

    public static final int SDK_VERSION = 101;

    public JSONObject build() throws JSONException {
        JSONObject common = new JSONObject();
        common.put("app_id", SdkConfig.getAppId());
        common.put("ver", SDK_VERSION);
        // uid is 0 before any account is stored.
        common.put("uid", AccountStore.getInstance().getUid());
        common.put("channel", SdkEnv.getChannelName());
        // Android id, brand, model and API level come from DeviceUtils, read anew on each build.
        common.put("android_id", DeviceUtils.getAndroidId(SdkConfig.getContext()));
        common.put("brand", DeviceUtils.getPhoneBrand());
        common.put("model", DeviceUtils.getPhoneModel());
        common.put("api_level", DeviceUtils.getPhoneSDKByInt());
        return common;
    }
}
