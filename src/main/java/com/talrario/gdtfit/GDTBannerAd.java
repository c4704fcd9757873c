/*
 * Wraps one unified banner view from the ad SDK for a game. loadAd stores the app ID, placement ID
 * and game identity, replaces any earlier banner view and starts a load, and the instance itself
 * receives the SDK's load, exposure, click and close callbacks. Two int fields shared by callers
 * and callbacks act as a small state machine: mLoadingStatus tracks the load, and mShowType tracks
 * whether the banner is shown, waiting to show or dismissed. A showAd call made while loading is
 * deferred by the waiting state and then completed by onADReceive; a showAd call after a failed
 * load starts a reload instead. Exposure and click events are reported through the game SDK's
 * report object and GameAdUtils.
 */
package com.talrario.gdtfit;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBannerAd implements UnifiedBannerADListener{
    public static final String TAG = "gamesdk_gdtBanner";

    public Activity mActivity;
    /**
     * 当前Banner广告位 ID
     */
    public String mCodeId;
    /**
     * 广点通应用 ID
     */
    public String mAppId;
    public UnifiedBannerView mBannerAdView;
    public String mGameName;
    public String mGameId;

    public ViewGroup mAdContainer;

    /**
     * Load states held in mLoadingStatus; the show states below reuse the values 1 to 3, so each
     * field must only be compared with its own group of constants.
     */
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_LOAD_SUCCESS = 2;
    public static final int TYPE_LOAD_FAIL = 3;

    public static final int TYPE_SHOWING = 1;
    public static final int TYPE_WAIT_SHOWING = 2;
    public static final int TYPE_DISMISS = 3;

    /**
     * The banner starts dismissed, so onADReceive displays nothing unless showAd was called during
     * the load.
     */
    public int mShowType = TYPE_DISMISS;

    //记录当前加载状态
    public int mLoadingStatus;

    public GDTBannerAd(Activity activity, ViewGroup bannerAdContainer) {
        mActivity = activity;
        mAdContainer = bannerAdContainer;
    }

    private void loadAd() {
        loadAd(mAppId,mCodeId,mGameName,mGameId);
    }

    public void loadAd(String appId, String codeId, String gameName, String gameId) {
        mAppId = appId;
        mCodeId = codeId;
        mGameName = gameName;
        mGameId = gameId;
        // Null or empty IDs end the call after the fields are stored, so the earlier banner view
        // and load status are left as they were.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mCodeId)) {
            return;
        }
        mLoadingStatus = TYPE_LOADING;

        // The old view is destroyed before its replacement is built; the container may still hold
        // the old view until showAd swaps in the new one.
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        mBannerAdView = new UnifiedBannerView(mActivity, mCodeId, this);
        mBannerAdView.loadAD();
    }

    /**
     * Every report passes the game name and placement ID with fixed type and channel labels; only
     * the action code varies.
     */
    private void adReport(byte adAction) {
        gamemoneysdk_sdk_ad_action gamemoneysdk_sdk_ad_action = new gamemoneysdk_sdk_ad_action();
        gamemoneysdk_sdk_ad_action.doReportEx(mGameName, mCodeId,
                "", adAction, "模板banner", mGameName, "模板banner",
                "优量汇");
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the screen width divided by 6.4. For a 1080-pixel-wide screen that is 1080
        // / 6.4 = 168.75, which rounds to 169.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * 注意：接入广点通Banner 广告时，需要将返回Banner View添加至 mAdContainer 中。
     */
    public boolean showAd() {
        if (mAdContainer == null || mBannerAdView == null) {
            mShowType = TYPE_DISMISS;
            return false;
        }
        // A show requested during a load returns true at once and is finished later by
        // onADReceive.
        if (mLoadingStatus == TYPE_LOADING) {
            mShowType = TYPE_WAIT_SHOWING;
            return true;
        } else if (mLoadingStatus == TYPE_LOAD_FAIL) {
            mShowType = TYPE_DISMISS;
            // After a failed load the banner is not shown; a fresh load starts with the stored IDs
            // and the caller gets false.
            loadAd();
            return false;
        }
        mShowType = TYPE_SHOWING;
        try {
            // Old children are removed so the container holds only this banner. If adding the view
            // throws, the method returns false with mShowType already set to showing.
            mAdContainer.removeAllViews();
            mAdContainer.addView(mBannerAdView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdContainer.setVisibility(View.VISIBLE);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void dismissAd() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
            mAdContainer.removeAllViews();
            mShowType = TYPE_DISMISS;
        }
    }

    public void destroy() {
        mActivity = null;
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format("Banner onNoAD，eCode = %d, eMsg = %s",
                adError.getErrorCode(), adError.getErrorMsg());
        // Resetting mShowType here also cancels a pending deferred show, so a later successful
        // load does not display the banner unasked.
        mLoadingStatus = TYPE_LOAD_FAIL;
        mShowType = TYPE_DISMISS;
        adReport((byte)21);
    }

    @Override
    public void onADReceive() {
        mLoadingStatus = TYPE_LOAD_SUCCESS;
        // Only a show that was requested during the load is completed here; otherwise the banner
        // waits for an explicit showAd.
        if (mShowType == TYPE_WAIT_SHOWING) {
            showAd();
        }
    }

    @Override
    public void onADExposure() {
        adReport((byte)1);
        // Exposure, click and close also go to GameAdUtils with the game ID, a fixed 2, and 1, 2
        // or 3 respectively; close sends no report event.
        GameAdUtils.onAdAction(mGameId, 2,
                1,
                "优量汇");
    }

    @Override
    public void onADClosed() {
        GameAdUtils.onAdAction(mGameId, 2,
                3,
                "优量汇");
    }

    @Override
    public void onADClicked() {
        adReport((byte)2);
        GameAdUtils.onAdAction(mGameId, 2,
                2,
                "优量汇");
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
}
