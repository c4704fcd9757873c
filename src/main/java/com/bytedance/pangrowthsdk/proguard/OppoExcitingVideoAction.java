/*
 * Loads a rewarded video through the com.bykv.vk.openvk vf/rd API for a slot id and reports how it
 * ends to an IExcitingVideoAdCallback. loadAd builds a VfSlot from the sizes and user id held by
 * LuckyCatManager.instance. When the video object arrives it is stored, and bindVideoAdListeners
 * attaches listeners and shows it. Only errors, skips and reward verification reach the callback,
 * and no event is forwarded to a listener on LuckyCatManager. The fields keep only the latest
 * load.
 */
package com.bytedance.pangrowthsdk.proguard;

import android.app.Activity;
import android.content.Context;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowth.luckycat.BaseExcitingVideoAction;
import com.bytedance.pangrowth.luckycat.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

public class OppoExcitingVideoAction extends BaseExcitingVideoAction {

    public String actionName = "OppoExcitingVideoAction";
    public TTVfNative vfNative;
    public TTRdVideoObject rdVideoObject;
    public TTRdVideoObject.RdVrInteractionListener rdListener;

    @Override
    public void loadAd(final Context context, final String codeId, String rewardName, String description, final int rewardIndex, JSONObject customExtra, final IExcitingVideoAdCallback callback) {
        // A null context returns early without calling the callback, so the caller gets no result.
        if(context == null){
            Logger.e( actionName, "context == null");
            return;
        }

        // A new native loader is created on each request. The slot takes a fixed reward name and
        // amount, while sizes and the user id come from the LuckyCatManager singleton.
        vfNative = TTVfSdk.getVfManager().createVfNative(context);
        // 创建广告请求参数
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setRewardName("\u91d1\u5e01") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setExpressViewAcceptedSize(LuckyCatManager.instance.getExpressViewWidth(), LuckyCatManager.instance.getExpressViewHeight())
                .setImageAcceptedSize(LuckyCatManager.instance.getImageWidth(), LuckyCatManager.instance.getImageHeight())
                .setUserID(LuckyCatManager.instance.getUserId())//用户id
                .setOrientation(1)//期望视频的播放方向
                .build();
        vfNative.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d( actionName, "onError:" + code + " message:" + message);
                // Load errors are reported with the SDK code and -3 as the second argument.
                callback.onFailed(code, -3, message);
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                Logger.d( actionName, "onRewardVideoAdLoad");
                rdVideoObject = ad;
                // rdVideoObject is set only here, so listener binding must come after this
                // assignment or it would dereference null.
                bindVideoAdListeners(callback, context, codeId);
            }

            @Override
            public void onRdVideoCached() {
                Logger.d( actionName, "cached");
            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRdVideoObject) {
                Logger.d( actionName, "onRdVideoCached");
            }
        });
}

    private void bindVideoAdListeners(IExcitingVideoAdCallback callback, Context context, String codeId) {
        Logger.d(actionName, "bindVideoAdListeners");
        // Show, bar click, close and completion only log, so the caller hears nothing until
        // verification, an error or a skip.
        rdListener = new TTRdVideoObject.RdVrInteractionListener() {
            @Override
            public void onShow() {
                Logger.d(actionName, "onAdShow");
            }

            @Override
            public void onVideoBarClick() {
                Logger.d(actionName, "onAdVideoBarClick");
            }

            @Override
            public void onClose() {
                Logger.d(actionName, "onAdClose");
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Logger.d(actionName, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Logger.d(actionName, "onVideoError");
                // Playback errors fail with 90041 and -2, while skips below use 90042 and -1, so
                // callers can tell the two apart.
                callback.onFailed(90041, -2, "onVideoError");
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Logger.d(actionName, "rewardVerify:" + rewardVerify);
                // onSuccess receives the verify flag unchanged, so a false value arrives through
                // the success path.
                callback.onSuccess(rewardVerify);
            }

            @Override
            public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Logger.d(actionName, "rewardVerify:" + rewardVerify);
                // errorCode and errorMsg are not passed on, so this behaves like the
                // three-argument overload.
                callback.onSuccess(rewardVerify);
            }

            @Override
            public void onSkippedVideo() {
                Logger.d(actionName, "onSkippedVideo");
                callback.onFailed(90042, -1, "onSkippedVideo");
            }
        };
        rdVideoObject.setRdVrInteractionListener(rdListener);
        // Download progress for app-install ads is only logged and never reaches the callback.
        rdVideoObject.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.d( actionName, "idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d( actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d( actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d( actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.d( actionName, "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.d( actionName, "fileName:" + fileName + " appName:" + appName);
            }
        });

        // Showing requires an Activity. With any other context the loaded video is never shown and
        // the callback gets no result.
        if (context instanceof Activity) {
            rdVideoObject.showRdVideoVr((Activity) context);
        }
    }

}
