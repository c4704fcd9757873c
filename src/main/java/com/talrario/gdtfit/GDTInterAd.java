/*
 * Wraps one unified interstitial ad from the ad SDK for a game, using the same pair of load-state
 * and show-state fields as the banner wrapper. loadAd stores the IDs, destroys any earlier
 * interstitial, builds a new one with an anonymous listener and starts loading. The listener
 * updates the shared state fields, reports failures and clicks, and starts the next load when the
 * ad closes. showAd does one of three things: it defers display until onADReceive, reloads after a
 * failure, or shows the ad at once and reports the exposure.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTInterAd {
    public static final String TAG = "gamesdk_gdtInter";
    public Activity mActivity;

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_LOAD_SUCCESS = 2;
    public static final int TYPE_LOAD_FAIL = 3;

    public static final int TYPE_SHOWING = 1;
    public static final int TYPE_WAIT_SHOWING = 2;
    public static final int TYPE_DISMISS = 3;

    public int mShowType = TYPE_DISMISS;
    //记录当前加载状态
    public int mLoadingStatus;
    public String mCodeId;
    public String mAppId;
    public UnifiedInterstitialAD mInterAd;
    public String mGameName;
    public String mGameId;

    public GDTInterAd(Activity activity) {
        mActivity = activity;
    }

    private void loadAd() {
        loadAd(mAppId,mCodeId,mGameName,mGameId);
    }

    private void adReport(byte adAction) {
        gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
        gamemoneysdk_sdk_ad_action.doReportEx(mGameName, mCodeId,
                "", adAction, "游戏内插屏", mGameName, "模板插屏",
                "优量汇");
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;
        // Null or empty IDs end the call without touching the current ad or its load status.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            return;
        }

        // Each load starts from a fresh SDK object; the old one is destroyed and cleared first.
        if (mInterAd != null) {
            mInterAd.destroy();
            mInterAd = null;
        }

        mInterAd = new UnifiedInterstitialAD(mActivity, mCodeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                mLoadingStatus = TYPE_LOAD_SUCCESS;
                // Finishes a show that was requested while this load was running.
                if (mShowType == TYPE_WAIT_SHOWING) {
                    showAd();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                String.format("Inter onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                        mCodeId, adError.getErrorCode(), adError.getErrorMsg());
                mLoadingStatus = TYPE_LOAD_FAIL;
                // A failure cancels any pending show, so a later successful load does not open the
                // ad unasked.
                mShowType = TYPE_DISMISS;
                adReport((byte)21);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                adReport((byte)2);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // On close, the system bars are hidden again through DeviceUtils, then a reload
                // starts so the next show can happen without waiting.
                DeviceUtils.dismissTaskBar(mActivity);
                DeviceUtils.dismissVirtualKey(mActivity);
                // 广告关闭后预加载下一个广告
                loadAd();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        // The status is set after the listener is attached and before loadAD, so any callback
        // raised from loadAD still overwrites it with the real outcome.
        mLoadingStatus = TYPE_LOADING;
        mInterAd.loadAD();
    }

    public boolean showAd() {
        // The loading check comes first, so a show during a load returns true and is completed by
        // onADReceive.
        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        } else if (mInterAd == null || mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            loadAd();
            return false;
        }
        try {
            mShowType = TYPE_SHOWING;
            // Exposure code 1 is reported here rather than in onADExposure, which is empty. If
            // show throws, the method returns false with mShowType left at showing.
            mInterAd.show();
            adReport((byte)1);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void destroy() {
        mActivity = null;
        if (mInterAd != null) {
            mInterAd.destroy();
        }
    }
}
