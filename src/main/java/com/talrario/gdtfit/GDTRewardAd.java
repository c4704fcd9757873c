/*
 * Wraps a rewarded-video ad from the ad SDK and forwards its events to the game SDK's
 * RewardAdListener. loadAd stores the IDs and builds a new RewardVideoAD with an anonymous
 * listener. That listener reports each event code and relays show, reward, click, completion,
 * close and error to whichever listener the last showAd call registered. Unlike the banner and
 * interstitial wrappers, this class has no load-state field: showAd decides from the SDK object
 * itself whether the ad can still play. On any refusal or failure, showAd reports, starts a reload
 * and returns false. Closing an ad also starts the next load.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTRewardAd {
    public static final String TAG = "gamesdk_gdtReward";
    public Activity mActivity;
    public RewardVideoAD mRewardVideoAD;
    public String mAppId;
    /**
     * 当前激励视频广告位 ID
     */
    public String mCodeId;
    public RewardAdListener mRewardAdListener;
    public String mGameName;
    public String mGameId;

    public GDTRewardAd(Activity activity) {
        mActivity = activity;
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;
        // Bad IDs are reported with code 28 and no ad object is built, so any earlier
        // RewardVideoAD stays in place.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            String msg = "loadAd param error and mAppId: " + mAppId + " mCodeId: " + mCodeId;
            adReport((byte) 28);
            return;
        }
        // The new object replaces the field, so showAd always checks the most recent load.
        mRewardVideoAD = new RewardVideoAD(mActivity, mCodeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // 视频素材缓存成功
            }

            @Override
            public void onADShow() {
                adReport((byte) 1);
                // The listener stays null until showAd sets it, so events before the first show
                // are only reported.
                if (mRewardAdListener != null) {
                    mRewardAdListener.onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                adReport((byte) 6);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                /**
                 * 此处可执行发放奖励逻辑
                 */
                adReport((byte) 23);
                if (mRewardAdListener != null) {
                    mRewardAdListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                adReport((byte)2);
                if (mRewardAdListener != null) {
                    mRewardAdListener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                adReport((byte) 22);
                if (mRewardAdListener != null) {
                    mRewardAdListener.onAdPlayComplete();
                }
            }

            @Override
            public void onADClose() {
                adReport((byte) 20);
                if (mRewardAdListener != null) {
                    mRewardAdListener.onAdClose();
                }
                // 提前拉取下一个广告
                loadAd();
            }

            @Override
            public void onError(AdError adError) {
                String.format("Reward onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                        mCodeId, adError.getErrorCode(), adError.getErrorMsg());
                adReport((byte) 21);
                if (mRewardAdListener != null) {
                    mRewardAdListener.onAdError();
                }
            }
        });
        mRewardVideoAD.loadAD();
    }

    private void adReport(byte adAction) {
        gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
        gamemoneysdk_sdk_ad_action.doReportEx(mGameName, mCodeId,
                "", adAction, "游戏激励视频", mGameName, "激励视频",
                "优量汇");
    }

    private void loadAd() {
        loadAd(mAppId, mCodeId, mGameName, mGameId);
    }

    public boolean showAd(RewardAdListener rewardAdListener) {
        // The listener is stored before any check, so even a refused show sends later events,
        // including those from the reload it triggers, to this listener.
        mRewardAdListener = rewardAdListener;
        if (mRewardAdListener != null) {
            mRewardAdListener.setAdChannel("优量汇");
        }

        // The ad is refused if it was never loaded, was already shown, or is within one second of
        // expiry. For example, with an expire timestamp of 60000 and a clock of 59500, 59500 >=
        // 59000, so the ad reloads instead of showing.
        if (mRewardVideoAD == null
                || mRewardVideoAD.hasShown()
                || SystemClock.elapsedRealtime() >= (mRewardVideoAD.getExpireTimestamp() - 1000)) {
            adReport((byte) 4);
            loadAd();
            return false;
        }

        try {
            // 广告展示检查1：广告成功加载后，才可以调用showAD
            // 建议调用时判断广告是否可用
            //1、广告已过期，无法展示
            //2、广告已经展示，则无法继续展示
            mRewardVideoAD.showAD();
            return true;
        } catch (Exception e) {
            // If showAD throws, the ad is handled as unusable: report code 4, reload, return
            // false.
            adReport((byte) 4);
            loadAd();
            return false;
        }
    }

    public void destroy() {
        // Only the activity is released here; GDTGameAd also clears its own reference to this
        // helper.
        mActivity = null;
    }
}
