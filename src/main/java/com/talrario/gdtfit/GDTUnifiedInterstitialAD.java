/*
 * Keeps one interstitial ad object between shows, tracking its load progress in mLoadingStatus and
 * the caller's wish to display it in mShowType. loadAd replaces any existing ad and starts a fresh
 * load. The listener then records success or failure, and a show request made during loading is
 * replayed once the ad arrives. Closing an ad reloads the next one, and a show attempt after a
 * failed or absent load starts a reload instead of showing.
 */
package com.talrario.gdtfit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTUnifiedInterstitialAD {
    public static final String TAG = "gamesdk_gdtInter2";

    /**
     * Load states kept in mLoadingStatus; before the first loadAd the field holds 0, which matches
     * none of them.
     */
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_LOAD_SUCCESS = 2;
    public static final int TYPE_LOAD_FAIL = 3;

    public Activity mActivity;

    public String mAppId;
    public String mAdId;
    public String mGameName;

    public UnifiedInterstitialAD mUnifiedInterstitialAD;
    public int mLoadingStatus;

    public static final int TYPE_SHOWING = 1;
    public static final int TYPE_WAIT_SHOWING = 2;
    public static final int TYPE_DISMISS = 3;

    public int mShowType = TYPE_DISMISS;

    public GDTUnifiedInterstitialAD(Activity activity, String appId, String codeId, String gameName) {
        mActivity = activity;
        mAppId = appId;
        mAdId = codeId;
        mGameName = gameName;
    }

    /**
     * Sends one ad event to the game report with fixed placement labels; only the action code
     * differs between callers.
     */
    private void adReport(byte action) {
        gamemoneysdk_sdk_ad_action adAction = new gamemoneysdk_sdk_ad_action();
        adAction.doReportEx(mGameName, mAdId, "", action,
                "游戏内插屏", mGameName, "模板插屏", "优量汇");
    }

    public void destroy() {
        mActivity = null;
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
        }
    }

    public void loadAd() {
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAdId)) {
            return;
        }

        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, mAdId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // A show request that arrived during loading left mShowType at TYPE_WAIT_SHOWING,
                // so it is replayed here now that the load check in showAd passes.
                mLoadingStatus = TYPE_LOAD_SUCCESS;
                if (mShowType == TYPE_WAIT_SHOWING) {
                    // 加载成功的回调，等待展示
                    showAd();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                adReport((byte) 2);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADClosed() {
                // Restores the hidden system bars after the ad, then reloads at once so the next
                // showAd does not have to wait.
                DeviceUtils.dismissTaskBar(mActivity);
                DeviceUtils.dismissVirtualKey(mActivity);
                loadAd();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onNoAD(AdError adError) {
                // Resetting mShowType drops any pending show request, so a later successful load
                // does not display an ad by itself.
                mLoadingStatus = TYPE_LOAD_FAIL;
                mShowType = TYPE_DISMISS;
                adReport((byte) 21);
            }
        });

        // Set before loadAD starts, so a showAd call during the load is queued rather than treated
        // as a failure.
        mLoadingStatus = TYPE_LOADING;
        mUnifiedInterstitialAD.loadAD();
    }

    public boolean showAd() {
        // Example: after loadAd, showAd returns true and sets TYPE_WAIT_SHOWING; onADReceive then
        // calls showAd again, which reaches show().
        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        }

        // A missing ad object or a failed load returns false and starts a new load, so a later
        // call may succeed.
        if (mUnifiedInterstitialAD == null || mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            // 加载失败
            loadAd();
            return false;
        }

        try {
            mShowType = TYPE_SHOWING;
            mUnifiedInterstitialAD.show();
            adReport((byte) 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
