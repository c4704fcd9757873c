/*
 * Loads a rewarded video ad through the openadsdk API for a given slot id and reports how it ends
 * to an IExcitingVideoAdCallback. loadAd builds the request from the sizes and user id held by
 * LuckyCatManager.instance. On a successful load it stores the ad and calls bindVideoAdListeners,
 * which attaches interaction and download listeners and then shows the ad. Playback events go both
 * to the callback and, when one is registered, to the reward video listener on LuckyCatManager.
 * The fields hold only the most recent load, so each loadAd call replaces them.
 */
package com.bytedance.pangrowthsdk.proguard;

import android.app.Activity;
import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowth.luckycat.BaseExcitingVideoAction;
import com.bytedance.pangrowth.luckycat.LuckyCatManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONObject;

public class MainExcitingVideoAction extends BaseExcitingVideoAction {
    public String actionName = "MainExcitingVideoAction";
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    @Override
    public void loadAd(
        final Context context,
        final String codeId,
        String rewardName,
        String description,
        final int rewardIndex,
        JSONObject customExtra,
        final IExcitingVideoAdCallback callback
    ) {
        // With a null context nothing is loaded and the callback is never invoked, so the caller
        // gets neither success nor failure.
        if (context == null) {
            Logger.e(actionName, "context == null");
            return;
        }

        adNative = TTAdSdk.getAdManager().createAdNative(context);
        // Reward name and amount are fixed here. Display sizes and the user id are read from the
        // LuckyCatManager singleton at request time, and orientation 1 is the expected playback
        // direction noted inline.
        AdSlot adSlot =
            new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("\u91d1\u5e01") // 奖励的名称
                .setRewardAmount(1)  // 奖励的数量
                .setExpressViewAcceptedSize(LuckyCatManager.instance.getExpressViewWidth(),
                    LuckyCatManager.instance.getExpressViewHeight())
                .setImageAcceptedSize(LuckyCatManager.instance.getImageWidth(),
                    LuckyCatManager.instance.getImageHeight())
                .setUserID(LuckyCatManager.instance.getUserId()) // 用户id
                .setOrientation(1) // 期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(
            adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.e(actionName, "onError:" + code + " message:" + message);
                    // Load failures pass the SDK code through with -3 as the second argument,
                    // which sets them apart from playback errors (-2) and skips (-1) reported
                    // later.
                    callback.onFailed(code, -3, message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Logger.e(actionName, "onRewardVideoAdLoad");
                    rewardVideoAd = ad;
                    // Listeners are bound only once the ad object arrives, because rewardVideoAd
                    // is null until here and bindVideoAdListeners dereferences it.
                    bindVideoAdListeners(callback, context, codeId);
                }

                @Override
                public void onRewardVideoCached() {
                    // Caching notifications only log; the ad is shown as soon as it loads, without
                    // waiting for them.
                    Logger.d(actionName, "cached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    Logger.d(actionName, "onRewardVideoCached");
                }
            });
    }

    private void bindVideoAdListeners(IExcitingVideoAdCallback callback, Context context, String codeId) {
        Logger.d(actionName, "bindVideoAdListeners");
        // Each handler logs, then reports to the LuckyCatManager reward video listener only if one
        // is registered. It reads that listener from the singleton on every event, so a listener
        // set or cleared after loading still takes effect.
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.d(actionName, "onAdShow");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onAdShow(codeId);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.d(actionName, "onAdVideoBarClick");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onAdVideoBarClick(codeId);
                }
            }

            @Override
            public void onAdClose() {
                Logger.d(actionName, "onAdClose");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onAdClose(codeId);
                }
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Logger.d(actionName, "onVideoComplete");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onVideoComplete(codeId);
                }
            }

            @Override
            public void onVideoError() {
                Logger.d(actionName, "onVideoError");
                // The callback learns of the playback error first, with code 90041 and -2, before
                // the manager listener is told.
                callback.onFailed(
                    90041,
                    -2,
                    "onVideoError");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onVideoError(codeId);
                }
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Logger.d(actionName, "rewardVerify:" + rewardVerify);
                // The verify flag is passed on unchanged, so onSuccess is also the path for a
                // reward that failed verification, and callers must inspect the boolean.
                callback.onSuccess(rewardVerify);
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onRewardVerify(rewardVerify, rewardAmount, rewardName, codeId);
                }

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                                       String errorMsg) {
                Logger.d(actionName, "rewardVerify:" + rewardVerify);
                // This overload ignores errorCode and errorMsg and reports exactly like the
                // three-argument version.
                callback.onSuccess(rewardVerify);
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onRewardVerify(rewardVerify, rewardAmount, rewardName, codeId);
                }

            }

            @Override
            public void onSkippedVideo() {
                Logger.d(actionName, "onSkippedVideo");
                // A skip is reported as a failure with code 90042 and -1, not as onSuccess(false).
                callback.onFailed(
                    90042,
                    -1,
                    "onSkippedVideo");
                LuckyCatManager manager = LuckyCatManager.instance;
                if (manager.getRewardVideoListener() != null) {
                    manager.getRewardVideoListener().onSkippedVideo(codeId);
                }
            }
        };
        rewardVideoAd.setRewardAdInteractionListener(rewardListener);
        // Download events for app-install ads are only logged and never reach the callback.
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.d(actionName, "idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d(
                    actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
                        + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d(
                    actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
                        + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.d(
                    actionName, "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName
                        + " " + "appName:" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.d(actionName, "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.d(actionName, "fileName:" + fileName + " appName:" + appName);
            }
        });

        // The ad is shown only when the loading context is an Activity. With any other context it
        // stays loaded with listeners bound, but it is never displayed and the callback gets no
        // result.
        if (context instanceof Activity) {
            rewardVideoAd.showRewardVideoAd((Activity) context);
        }
    }
}
