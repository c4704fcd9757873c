/*
 * Loads one interstitial ad through the doLoadSelf hook and turns the SDK callbacks into framework
 * events. When the ad arrives it is wrapped in a GdtInteractionResult and handed to the load
 * listener. Later exposure, click and close callbacks go through that result's operation listener
 * proxy, so they reach callers only once a result exists. A no-ad error is logged with the ad
 * parameters and reported with the SDK's code and message.
 */
package com.talrario.gdtfit.loader;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtInteractionResult;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 插屏广告的加载器
 */
public class GdtInteractionLoader extends BaseGdtLoader {

    public UnifiedInterstitialAD mUnifiedInterstitialAD;
    /**
     * Set only in onADReceive, and only when a load listener is present; it stays null otherwise.
     */
    public AbstractAdResult<?> mGdtInteractionResult;

    public GdtInteractionLoader(@NonNull Activity activity, @NonNull AdConfig adConfig, AdSource adSource, @Nullable IAdLoadListener adLoadListener, @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, adLoadListener, adParams);
    }

    @Override
    public void destroy() {

        // The SDK ad is released before the base cleanup; the field is null when doLoadSelf never
        // ran.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
        }

        super.destroy();
    }

    @Override
    public void doLoadSelf() {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, getAppId(), adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (adListener != null) {
                    List<AbstractAdResult<?>> results = new ArrayList<>();
                    // 设置适配器
                    mGdtInteractionResult = new GdtInteractionResult(mUnifiedInterstitialAD, adConfig, adSource);
                    results.add(mGdtInteractionResult);
                    adListener.onAdLoaded(results);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onNoAD(AdError error) {
                // Failure is logged first, then passed on with the fixed reason onNoAD and the
                // SDK's error code and message.
                logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
                if (adListener != null) {
                    adListener.onAdFailed("onNoAD", error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // 透出事件到外部
                if (mGdtInteractionResult != null) {
                    // Without a result there is no proxy, so an exposure before onADReceive has
                    // built one is dropped.
                    mGdtInteractionResult.getAdOperationListenerProxy().onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                // 透出事件到外部
                if (mGdtInteractionResult != null) {
                    mGdtInteractionResult.getAdOperationListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // 透出事件到外部
                if (mGdtInteractionResult != null) {
                    mGdtInteractionResult.getAdOperationListenerProxy().onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        mUnifiedInterstitialAD.loadAD();
    }

}
