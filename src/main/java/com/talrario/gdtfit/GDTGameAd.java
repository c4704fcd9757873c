/*
 * Implements the game SDK's IGameAd interface by routing banner, rewarded-video and in-game
 * interstitial requests to three helper objects. initAd must run first: it stores the activity,
 * the game name and ID, the ad IDs read from the SDK's app info, and the banner container. The
 * load methods then create each helper lazily on first use and reuse it for later loads. Every
 * load and show call first checks that the activity is still alive; if it is not, the call does
 * nothing or returns false. destroyAd releases the activity and destroys and clears all three
 * helpers, so every later call stops at the activity check until initAd runs again.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.ad.IGameAd;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class GDTGameAd implements IGameAd {

    public static final String TAG = "gamesdk_GDTGameAd";
    public Activity mActivity;
    public String mAppId;
    public String mRewardAdId;
    public String mBannerAdId;
    public String mInterAdId;
    public ViewGroup mBannerAdContainer;
    public GDTRewardAd mRewardAd;
    public GDTBannerAd mBannerAd;
    public GDTUnifiedInterstitialAD mInterAd;
    public String mGameName;
    public String mGameId;
    public String mUnifiedInterstitialAD;

    @Override
    public void initAd(Activity activity, GameInfo gameInfo, ViewGroup bannerAdContainer,
            ViewGroup playContainer) {
        mActivity = activity;
        // If the activity is null or finishing, every ID stays unset, and later calls stop at the
        // same check.
        if (isActivityDestroyed()) {
            return;
        }
        mGameName = gameInfo.getName();
        mGameId = gameInfo.getGameId();

        mAppId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getAppId();
        mRewardAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getRewardVideoId();
        mBannerAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getBannerId();
        mInterAdId = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getInterId();
        // This is the ID passed to the interstitial helper in loadInteractionAd.
        mUnifiedInterstitialAD = CmGameSdk.getCmGameAppInfo().getGdtAdInfo().getPlayGameInterId();

        mBannerAdContainer = bannerAdContainer;
    }

    @Override
    public void loadBannerAd() {
        if (isActivityDestroyed()) {
            return;
        }
        // The helper is kept across loads; its own loadAd replaces the underlying banner view.
        if (mBannerAd == null) {
            mBannerAd = new GDTBannerAd(mActivity, mBannerAdContainer);
        }
        // Loading is separate from showing. showBannerAd may be called while this load is still
        // running, and the helper then defers the display.
        mBannerAd.loadAd(mAppId, mBannerAdId, mGameName, mGameId);
    }

    @Override
    public boolean showBannerAd() {
        if (isActivityDestroyed()) {
            // A dead activity also clears the banner container, so no stale banner stays visible.
            hideBannerAd();
            return false;
        }
        return mBannerAd != null && mBannerAd.showAd();
    }

    @Override
    public void hideBannerAd() {
        if (mBannerAd != null) {
            mBannerAd.dismissAd();
        }
    }

    @Override
    public void loadRewardAd() {
        if (isActivityDestroyed()) {
            return;
        }
        if (mRewardAd == null) {
            mRewardAd = new GDTRewardAd(mActivity);
        }
        mRewardAd.loadAd(mAppId, mRewardAdId, mGameName, mGameId);

    }

    @Override
    public boolean showRewardAd(RewardAdListener rewardAdListener){
        if (isActivityDestroyed()) {
            return false;
        }
        // Returns false when no reward load was ever requested. The helper itself reloads when its
        // ad is missing, already used or near expiry.
        return mRewardAd != null && mRewardAd.showAd(rewardAdListener);
    }

    @Override
    public void loadInteractionAd() {
        if (isActivityDestroyed()) {
            return;
        }
        if (mInterAd == null) {
            mInterAd = new GDTUnifiedInterstitialAD(mActivity, mAppId, mUnifiedInterstitialAD,
                    mGameName);
        }
        mInterAd.loadAd();
    }

    @Override
    public boolean showInteractionAd() {
        if (isActivityDestroyed()) {
            // As with the banner, a dead activity hides the banner container before the call
            // returns false.
            hideBannerAd();
            return false;
        }
        return mInterAd != null && mInterAd.showAd();
    }

    @Override
    public void destroyAd() {
        // The activity is dropped first, so every later load or show stops at isActivityDestroyed
        // until initAd supplies a new one.
        mActivity = null;
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mInterAd != null) {
            mInterAd.destroy();
            mInterAd = null;
        }
    }

    private boolean isActivityDestroyed() {
        boolean isActivityFinished;

        // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isActivityFinished = mActivity == null || mActivity.isDestroyed() || mActivity
                    .isFinishing();
        } else {
            isActivityFinished = mActivity == null || mActivity.isFinishing();
        }
        return isActivityFinished;
    }
}
