/*
 * Stand-in for the luckycat (reward tasks) SDK's manager (com.bytedance.pangrowth.luckycat): hands a
 * reward-video request to the host app's registered exciting-video action (on OPPO phones
 * com.bytedance.pangrowthsdk.proguard.OppoExcitingVideoAction, elsewhere MainExcitingVideoAction,
 * loaded by name as the SDK does) and tells it the ad sizes (the screen's) and user id.
 */
package com.bytedance.pangrowth.luckycat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

public class LuckyCatManager {
    public static final LuckyCatManager instance = new LuckyCatManager();

    static final String MAIN_ACTION = "com.bytedance.pangrowthsdk.proguard.MainExcitingVideoAction";
    static final String OPPO_ACTION = "com.bytedance.pangrowthsdk.proguard.OppoExcitingVideoAction";

    /** The listener for every reward-video event; this app sets none. */
    public RewardVideoListener getRewardVideoListener() {
        return null;
    }

    /** The user id the SDK knows; this app gives it none. */
    public String getUserId() {
        return "";
    }

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Width of an express ad in dp: the screen's. */
    public float getExpressViewWidth() {
        return screen().widthPixels / screen().density;
    }

    /** Height of an express ad in dp: 0, any. */
    public float getExpressViewHeight() {
        return 0;
    }

    public int getImageWidth() {
        return screen().widthPixels;
    }

    public int getImageHeight() {
        return screen().heightPixels;
    }

    /** Asks the host's exciting-video action for a reward video of the given code id. */
    public void openExcitingVideo(Context context, String codeId, String rewardName, IExcitingVideoAdCallback callback) {
        BaseExcitingVideoAction action;
        try {
            action = (BaseExcitingVideoAction) Class.forName("oppo".equalsIgnoreCase(Build.MANUFACTURER) ? OPPO_ACTION : MAIN_ACTION)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            callback.onFailed(-1, -1, "no exciting video action: " + e);
            return;
        }
        action.loadAd(context, codeId, rewardName, "", 0, new JSONObject(), callback);
    }
}
