/*
 * Loads a batch of native express ads through doLoadSelf and wraps each returned view in a
 * GdtNativeExpressResult. The batch is kept in mResults so that per-view close, click and exposure
 * callbacks can be routed to the matching result's operation listener proxy. An empty batch hands
 * over to loadNext, while a no-ad error is logged and reported to the load listener.
 */
package com.talrario.gdtfit.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.talrario.gdtfit.result.GdtNativeExpressResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeExpressLoader extends BaseGdtLoader {

    /**
     * Replaced as a whole on each successful load; views from an earlier batch then find no match.
     */
    public List<AbstractAdResult<?>> mResults;

    /**
     * 构造方法
     */
    public GdtNativeExpressLoader(@NonNull Activity activity,
                                  @NonNull AdConfig adConfig,
                                  AdSource adSource,
                                  @Nullable IAdLoadListener listener,
                                  @Nullable AdParams adParams) {
        super(activity, adConfig, adSource, listener, adParams);
    }

    /**
     * Compares by reference, so only the exact view object of the current batch is found; returns
     * null before any load or for an unknown view.
     */
    @Nullable
    private AbstractAdResult<?> getMatchResultWithAdView(NativeExpressADView adView) {
        if (mResults == null || mResults.isEmpty()) {
            return null;
        }

        for (AbstractAdResult<?> result : mResults) {
            if (result.getView() == adView) {
                return result;
            }
        }

        return null;
    }

    @Override
    public void doLoadSelf() {
        // 广告尺寸：全宽、自适应高度
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD ad = new NativeExpressAD(activity, adSize, getAppId(), adId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list is not reported as a failure; loadNext from the base loader
                // takes over instead.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }

                // One result per view, in the order the SDK gave them; for example, three views
                // yield three results sharing adConfig and adSource.
                List<AbstractAdResult<?>> results = new ArrayList<>();
                for (NativeExpressADView nativeExpressADView : list) {
                    results.add(new GdtNativeExpressResult(nativeExpressADView, adConfig, adSource));
                }
                // Stored before the listener is told, and even when there is no listener, so later
                // per-view callbacks can always be matched.
                mResults = results;

                if (adListener != null) {
                    adListener.onAdLoaded(mResults);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                logWithAdParams(String.format("GdtInteractionLoader onNoAD, eCode = %s, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));
                if (adListener != null) {
                    adListener.onAdFailed("onNoAD", error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                // Events for views that are not in mResults are ignored.
                AbstractAdResult<?> result = getMatchResultWithAdView((adView));
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdClosed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                AbstractAdResult<?> result = getMatchResultWithAdView((adView));
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                AbstractAdResult<?> result = getMatchResultWithAdView((adView));
                if (result != null) {
                    result.getAdOperationListenerProxy().onAdShowed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }
        });
        // Video creatives in this batch play muted, with autoplay policy 0 passed to the SDK
        // unchanged.
        ad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests as many ads as getLoadAdCount returns; each arrives as one view in the list
        // given to onADLoaded.
        ad.loadAD(getLoadAdCount());
    }
}
