/*
 * Loads one TT express feed ad, either a regular feed or a draw feed, and relays its events to an
 * AdLoadListener. requestAD checks that the SDK ad manager exists, builds a one-ad slot and passes
 * a static NativeExpressAdListener that holds this object only weakly. When the ad arrives, that
 * listener stores it back here, wires the interaction callbacks, renders it and attaches a dislike
 * callback. Success is reported only once rendering succeeds, and it carries the rendered view.
 */
package com.zentetix.ad.impl.feed;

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

import java.lang.ref.WeakReference;
import java.util.List;

public class TTFeedImpl implements AdInterface<TTNativeExpressAd> {

    /**
     * Set by the listener when a load arrives and this object is still reachable; cleared by
     * destroy.
     */
    public TTNativeExpressAd mTTNativeExpressAd;

    @Override
    public void destroy() {
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

    @Override
    public TTNativeExpressAd getAdEntity() {
        return mTTNativeExpressAd;
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull final AdLoadListener listener) {
        // Without an ad manager the request fails at once with code -1.
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(param.getContext());

            boolean templateDraw = param.isTemplateDraw();
            // Draw feeds use the caller's height and regular feeds pass 0. For example, width 360
            // and height 640 give 360x640 for a draw feed and 360x0 otherwise.
            int height = (templateDraw) ? param.getHeight() : 0;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(param.getAdCodeId())
                    .setExpressViewAcceptedSize(param.getWidth(), height)
                    .setAdCount(1) // 一次请求只要一条广告
                    .build();
            if (templateDraw) {
                mTTAdNative.loadExpressDrawFeedAd(adSlot, new NativeExpressAdListener(param, listener, this));
            } else {
                mTTAdNative.loadNativeExpressAd(adSlot, new NativeExpressAdListener(param, listener, this));
            }
        } else {
            listener.loadAdError("-1", "TT sdk not init.");
        }
    }

    /**
     * Static, so it keeps no implicit reference to the outer object; the weak reference lets the
     * implementation be collected while a request is still pending.
     */
    public static class NativeExpressAdListener implements TTAdNative.NativeExpressAdListener {
        public AdParam param;
        public AdLoadListener adLoadListener;
        public WeakReference<TTFeedImpl> weakReference;

        private NativeExpressAdListener(AdParam param, AdLoadListener listener, TTFeedImpl impl) {
            this.param = param;
            this.adLoadListener = listener;
            this.weakReference = new WeakReference<>(impl);
        }

        @Override
        public void onError(int code, String message) {
            if (adLoadListener != null) {
                adLoadListener.loadAdError(String.valueOf(code), message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                if (adLoadListener != null) {
                    adLoadListener.loadAdError("-1", "TTFeedImpl TTNativeExpressAd list is null.");
                }
                return;
            }
            TTNativeExpressAd ttNativeExpressAd = ads.get(0);
            // If the implementation has been collected, the ad is still rendered and reported; it
            // just isn't kept for getAdEntity or destroy.
            if (weakReference.get() != null) {
                weakReference.get().mTTNativeExpressAd = ttNativeExpressAd;
            }
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                        // A render failure is reported as a load error with code -1 and the SDK
                        // message appended.
                        adLoadListener.loadAdError("-1", "TTFeedImpl render failed. message=" + msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Success is signalled here rather than on load, so the caller gets the
                    // rendered view instead of the ad object.
                    if (adLoadListener != null) {
                        adLoadListener.loadAdSuccess(view);
                    }
                }
            });

            ttNativeExpressAd.render();
            setDislike(ttNativeExpressAd);
        }

        private void setDislike(TTNativeExpressAd ttNativeExpressAd) {
            // The dislike callback is bound to the activity, so it is skipped when there is no
            // activity or it is already destroyed.
            if (param == null || param.getActivity() == null || param.getActivity().isDestroyed()) return;

            ttNativeExpressAd.setDislikeCallback(param.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Picking a dislike reason closes the ad, while cancelling the dialog is
                    // passed on as a dismiss.
                    if (adLoadListener != null) adLoadListener.onADClose();
                }

                @Override
                public void onShow() {
                    if (adLoadListener != null) adLoadListener.onAdShow();
                }

                @Override
                public void onCancel() {
                    if (adLoadListener != null) adLoadListener.onAdDismiss();
                }
            });
        }
    }
}
