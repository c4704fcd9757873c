/*
 * Loads a TT splash ad and hands its view to the listener for the caller to display, instead of
 * showing the ad itself. requestAD checks the SDK manager, builds an AdSlot sized by param's width
 * and height, and calls loadSplashAd with a final argument of 5000. SDK errors, timeouts and a
 * null ad all become loadAdError. For a loaded ad, the interaction listener is attached before
 * getSplashView is passed to loadAdSuccess. The countdown ending is reported as onAdDismiss and a
 * skip as onAdSkip.
 */
package com.zentetix.ad.impl.splash;

import android.view.View;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TTSplashImpl implements AdInterface {

    @Override
    public void requestAD(AdParam param, @NonNull final AdLoadListener listener) {
        TTAdManager ttAdSdk = TTAdSdk.getAdManager();
        if (ttAdSdk == null) {
            // Without an SDK manager, the request ends with code "-1" and no load is started.
            listener.loadAdError("-1", "TT sdk not init.");
            return;
        }

        TTAdNative ttAdNative = ttAdSdk.createAdNative(param.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(param.getAdCodeId())
                .setImageAcceptedSize(param.getWidth(), param.getHeight())
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                listener.loadAdError(String.valueOf(code), message);
            }

            @Override
            public void onTimeout() {
                // A load timeout is reported like an error, with code "-1".
                listener.loadAdError("-1", "load TT splash timeout.");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad yields an error instead of a success with a null view.
                if (ttSplashAd == null) {
                    listener.loadAdError("-1", "load TTSplashAd is null.");
                    return;
                }
                // Events are hooked before the view is handed over, so clicks and shows that
                // happen once the caller attaches the view reach the listener.
                registerInteractionListener(ttSplashAd, listener);
                listener.loadAdSuccess(ttSplashAd.getSplashView());
            }
        }, 5000);
    }

    private void registerInteractionListener(TTSplashAd ttSplashAd, final AdLoadListener listener) {
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow();
            }

            @Override
            public void onAdSkip() {
                listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                // The end of the splash countdown is reported as onAdDismiss, separately from a
                // user skip.
                listener.onAdDismiss();
            }
        });
    }
}
