/*
 * Loads a TT rewarded video through TTAdNative and relays its events to an AdLoadListener.
 * requestAD checks the SDK manager, builds an AdSlot from param and starts the load. When the ad
 * object arrives, it is stored in mTTRewardVideoAd and an interaction listener is attached. When
 * the cached callback follows, the stored ad is shown on param's activity, the field is cleared,
 * and loadAdSuccess(null) is reported. The field links the two callbacks, so the ad is shown only
 * if the load callback has already run.
 */
package com.zentetix.ad.impl.reward;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardImpl implements AdInterface<TTRewardVideoAd> {

    /**
     * Set in onRewardVideoAdLoad and reset to null right after showing, so getAdEntity returns
     * null both before the load and after the ad is shown.
     */
    public TTRewardVideoAd mTTRewardVideoAd;

    @Override
    public TTRewardVideoAd getAdEntity() {
        return mTTRewardVideoAd;
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull final AdLoadListener listener) {
        TTAdManager ttAdSdk = TTAdSdk.getAdManager();
        // Without an SDK manager, the request ends with error code "-1" and no load is started.
        if (ttAdSdk == null) {
            listener.loadAdError("-1", "TT sdk not init.");
            return;
        }

        TTAdNative adNative = ttAdSdk.createAdNative(param.getContext());
        // 1 = vertical, 2 = horizontal
        int orientation = param.isVertical() ? 1 : 2;
        // Only the code id and orientation come from param; the other slot values are fixed. For
        // example, isVertical() true gives orientation 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(param.getAdCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(500, 500)
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                listener.loadAdError(String.valueOf(code), message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                mTTRewardVideoAd = rewardVideoAd;
                registerInteractionListener(rewardVideoAd, listener);
            }

            @Override
            public void onRewardVideoCached() {
                if (mTTRewardVideoAd != null) {
                    mTTRewardVideoAd.showRewardVideoAd(param.getActivity());
                    // Clearing the field stops a repeated cached callback from showing the same ad
                    // twice.
                    mTTRewardVideoAd = null;
                }

                // Success is reported even when no ad was stored, in which case nothing is shown.
                listener.loadAdSuccess(null);
            }

            // This overload does nothing; showing relies on the no-argument onRewardVideoCached.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

            }
        });
    }

    private void registerInteractionListener(TTRewardVideoAd rewardVideoAd, final AdLoadListener listener) {
        // For a null ad no interaction listener is attached, although the load callback has
        // already stored it.
        if (rewardVideoAd == null) {
            return;
        }

        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClose() {
                // Each callback checks the listener for null before forwarding.
                if (listener != null) {
                    listener.onADClose();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    // Video completion is reported as onAdDismiss, while closing the ad goes
                    // separately to onADClose.
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // A playback error arrives after a successful load, but it is still reported
                    // through loadAdError with code "-1".
                    listener.loadAdError("-1", "TT reward video load failed.");
                }
            }

            // Reward verification results are not passed to the listener.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {

            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
    }
}
