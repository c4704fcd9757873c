/*
 * Loads one TT feed ad whose views the caller lays out itself, then connects the caller's views
 * and video events to that ad. requestAD saves the listener and, after a successful load, keeps
 * the first ad in mTTFeedAd. The register methods act only once that field is set, so they must
 * come after loadAdSuccess. Click and show events go to the listener saved by requestAD. destroy
 * releases the ad and clears the field, so later register calls do nothing.
 */
package com.zentetix.ad.impl.auto;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.listener.FeedAdVideoListener;
import com.zentetix.ad.model.AdParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class TTAutoRenderFeedImpl implements AdInterface<TTFeedAd> {

    /**
     * Set only by a successful load and cleared by destroy; while it is null, every register
     * method returns early.
     */
    public TTFeedAd mTTFeedAd;
    /**
     * Saved so that interaction callbacks registered later can report clicks and shows; destroy
     * does not clear it.
     */
    public AdLoadListener mAdLoadListener;

    @Override
    public void requestAD(@NonNull AdParam adParam, @NonNull final AdLoadListener adLoadListener) {
        // With no ad manager, the request fails at once with code -1 and no native loader is
        // created.
        if (TTAdSdk.getAdManager() != null) {
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(adParam.getContext());

            mAdLoadListener = adLoadListener;
            // Requests one ad at the image size given in the param; the result arrives later and
            // only through the callbacks below.
            ttAdNative.loadFeedAd(new AdSlot.Builder()
                    .setCodeId(adParam.getAdCodeId())
                    .setImageAcceptedSize(adParam.getWidth(), adParam.getHeight())
                    .setAdCount(1)
                    .build(), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The SDK's integer error code is passed on as a string.
                    adLoadListener.loadAdError(String.valueOf(code), message);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // A null or empty list is reported as error -1, so loadAdSuccess is never
                    // called unless an ad has been stored.
                    if (list == null || list.size() == 0) {
                        adLoadListener.loadAdError("-1", "TT auto render TTFeedAd list is null.");
                        return;
                    }
                    // Only the first ad is kept; setAdCount(1) asks for one, and any extra ads are
                    // ignored.
                    mTTFeedAd = list.get(0);
                    // Success carries null instead of a view; the caller gets the ad through
                    // getAdEntity.
                    adLoadListener.loadAdSuccess(null);
                }
            });
        } else {
            adLoadListener.loadAdError("-1", "TT sdk not init.");
        }
    }

    @Override
    public void destroy() {
        // The null check turns a repeated call into a no-op, and clearing the field makes later
        // register calls return early.
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
            mTTFeedAd = null;
        }
    }

    @Override
    public TTFeedAd getAdEntity() {
        return mTTFeedAd;
    }

    /**
     * Binds one container and one clickable view to the loaded ad, and returns silently if no ad
     * is loaded. Ordinary clicks and creative clicks both become the same onAdClick.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView) {
        if (mTTFeedAd == null) {
            return;
        }
        mTTFeedAd.registerViewForInteraction(container, clickView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdShow();
                }
            }
        });
    }

    /**
     * Works like the single-view overload, but the caller supplies separate lists of click views
     * and creative views; the listener still cannot tell which kind was clicked.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @NonNull List<View> creativeViews) {
        if (mTTFeedAd == null) {
            return;
        }
        mTTFeedAd.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdShow();
                }
            }
        });
    }

    /**
     * Forwards the ad's video events to the given listener and does nothing before a successful
     * load. These events go straight to the listener passed here, not to mAdLoadListener.
     */
    public void registerVideoListener(@NonNull FeedAdVideoListener listener) {
        if (mTTFeedAd == null) {
            return;
        }

        mTTFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                listener.onVideoAdStartPlay();
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                listener.onVideoPaused();
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                listener.onVideoAdContinuePlay();
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                // Current position and duration are passed on unchanged.
                listener.onProgressUpdate(current, duration);
            }

            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                listener.onVideoLoad();
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                // The extra code becomes the message string; for example, errorCode 2 with
                // extraCode 5 reaches the listener as (2, "5").
                listener.onVideoError(errorCode, String.valueOf(extraCode));
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                listener.onVideoAdComplete();
            }
        });
    }
}
