/*
 * Loads a TT full-screen video ad and plays it straight away in the caller's activity. requestAD
 * builds a slot whose orientation follows the parameters, and the load callback passes the ad to
 * fullScreenVideoAdLoad. That method wires the interaction events, keeps the ad and shows it if
 * the activity is alive. Success is reported separately, once the video has been cached, and it
 * carries no view.
 */
package com.zentetix.ad.impl.full;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTFullScreenImpl implements AdInterface<TTFullScreenVideoAd> {

    /**
     * Set once a non-null ad has loaded, even if it is never shown; destroy only drops the
     * reference.
     */
    public TTFullScreenVideoAd mTTFullScreenVideoAd;

    @Override
    public void destroy() {
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd = null;
        }
    }

    @Override
    public TTFullScreenVideoAd getAdEntity() {
        return mTTFullScreenVideoAd;
    }

    @Override
    public void requestAD(@NonNull final AdParam param, @NonNull final AdLoadListener listener) {
        if (TTAdSdk.getAdManager() != null) {
            // 实例化TTAdNative
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(param.getContext());
            // 传入我们想要申请广告的信息
            int orientation = param.isVertical() ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL;
            // The accepted size is a fixed 500 by 500 whatever the caller's width, and deep links
            // are allowed.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(param.getAdCodeId()) // 广告位ID
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500) // 期望的模板广告大小
                    .setOrientation(orientation) // 广告方向
                    .build();

            // 请求广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                    fullScreenVideoAdLoad(param, ad, listener);
                }

                @Override
                public void onFullScreenVideoCached() {
                    // The no-argument cached callback is the one that reports success; the
                    // overload that takes the ad does nothing.
                    listener.loadAdSuccess(null);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }
            });
        } else {
            listener.loadAdError("-1", "TT sdk not init.");
        }

    }

    private void fullScreenVideoAdLoad(final AdParam param, final TTFullScreenVideoAd ad, final AdLoadListener listener) {

        // A null ad is reported as a -1 error before any listener is set or anything is stored.
        if (ad == null) {
            listener.loadAdError("-1", "TTFullScreenVideoAd is null.");
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // Guards onAdDismiss so it fires at most once. For example, when the video completes
            // and the user then closes the ad, only the first of the two callbacks reaches the
            // listener.
            private boolean mDismissed;

            private void dismissOnce() {
                if (!mDismissed) {
                    mDismissed = true;
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                dismissOnce();
            }

            @Override
            public void onVideoComplete() {
                dismissOnce();
            }

            @Override
            public void onSkippedVideo() {
                // Skipping is reported as an event of its own and does not count as a dismiss.
                listener.onAdSkip();
            }
        });
        mTTFullScreenVideoAd = ad;
        // The ad is stored before this check, so getAdEntity still returns it when there is no
        // live activity to show it in.
        if (param == null || param.getActivity() == null || param.getActivity().isDestroyed()) return;

        ad.showFullScreenVideoAd(param.getActivity());
    }
}
