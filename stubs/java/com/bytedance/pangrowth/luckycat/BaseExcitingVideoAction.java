/*
 * Stand-in for the luckycat SDK's exciting-video action: the host app's class that loads and shows
 * a reward video for the SDK (the app's MainExcitingVideoAction / OppoExcitingVideoAction).
 */
package com.bytedance.pangrowth.luckycat;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

public abstract class BaseExcitingVideoAction {
    public abstract void loadAd(Context context, String codeId, String rewardName, String description, int rewardIndex,
                                JSONObject customExtra, IExcitingVideoAdCallback callback);
}
