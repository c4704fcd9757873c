/*
 * Loads a TT express banner, renders it, and reports the rendered view to the listener. After a
 * load, callbacks are attached, the ad is stored, and render() is called. loadAdSuccess comes
 * later, from onRenderSuccess. Load errors carry the SDK's code, while an empty list, a missing ad
 * manager and a render failure all use -1. When the param has an activity, choosing a dislike
 * reason destroys the ad and clears mTTNativeExpressAd, just as destroy does.
 */
package com.zentetix.ad.impl.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTBannerImpl implements AdInterface<TTNativeExpressAd> {

    /**
     * Holds the most recently loaded ad; it is cleared by destroy or by a dislike selection on
     * that same ad.
     */
    public TTNativeExpressAd mTTNativeExpressAd;

    public TTBannerImpl() {
    }

    @Override
    public void requestAD(@NonNull final AdParam adParam, @NonNull final AdLoadListener adLoadListener) {
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(adParam.getContext());

            // The express size comes from the param, while the image size is fixed at 640 by 320;
            // one ad is requested with deep links allowed.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParam.getAdCodeId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adParam.getWidth(),  adParam.getHeight())
                    .setImageAcceptedSize(640, 320)
                    .build();
            ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    adLoadListener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) {
                        adLoadListener.loadAdError("-1", "TTBannerImpl TTNativeExpressAd list is null.");
                        return;
                    }
                    final TTNativeExpressAd ad = list.get(0);
                    // Sets the slide interval to 30 * 1000 = 30000 milliseconds.
                    ad.setSlideIntervalTime(30 * 1000);
                    // Callbacks are attached before render() so that the render result reaches the
                    // listener.
                    registerInteractionListener(adParam, ad, adLoadListener);
                    mTTNativeExpressAd = ad;
                    // Success is not reported here; it waits for onRenderSuccess.
                    ad.render();
                }
            });
        } else {
            adLoadListener.loadAdError("-1", "TT sdk not init.");
        }
    }

    /**
     * Attaches click, show and render callbacks, then adds a dislike callback only when the param
     * has an activity.
     */
    private void registerInteractionListener(final AdParam adParam, final TTNativeExpressAd ad, final AdLoadListener adLoadListener) {
        if (ad == null) {
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (adLoadListener != null) {
                    adLoadListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (adLoadListener != null) {
                    adLoadListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (adLoadListener != null) {
                    // The SDK's message and code are dropped; the listener receives -1 with fixed
                    // text.
                    adLoadListener.loadAdError("-1", "TTBannerImpl render failed.");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adLoadListener != null) {
                    // The only place where a successful load is reported, and it carries the
                    // rendered view.
                    adLoadListener.loadAdSuccess(view);
                }
            }
        });
        // With no activity, no dislike callback is set, but the callbacks above stay in place.
        if (adParam.getActivity() == null) {
            return;
        }
        ad.setDislikeCallback(adParam.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                // Showing the dislike dialog also reports onAdShow, so the listener can receive
                // that event more than once.
                if (adLoadListener != null) {
                    adLoadListener.onAdShow();
                }
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (adLoadListener != null) {
                    adLoadListener.onADClose();
                }
                // Choosing a dislike reason reports a close, destroys the ad and clears the field.
                ad.destroy();
                // The identity check means an older ad's dislike does not clear a newer ad stored
                // by a later request.
                if (mTTNativeExpressAd == ad) {
                    mTTNativeExpressAd = null;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the dialog only reports a dismissal; the ad is kept.
                if (adLoadListener != null) {
                    adLoadListener.onAdDismiss();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The null check turns a repeated call into a no-op; afterwards getAdEntity returns null.
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    @Override
    public TTNativeExpressAd getAdEntity() {
        return mTTNativeExpressAd;
    }


}
