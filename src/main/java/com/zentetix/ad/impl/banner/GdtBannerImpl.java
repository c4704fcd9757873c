/*
 * Requests a GDT unified banner and passes its lifecycle events to the given listener. requestAD
 * builds the view from the param's activity, app id and code id, stores it in bannerView, and then
 * starts the load. On success the listener receives that same view. A close from the banner or a
 * call to destroy destroys the view and clears the field, after which getAdEntity returns null.
 */
package com.zentetix.ad.impl.banner;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerImpl implements AdInterface<UnifiedBannerView> {

    public UnifiedBannerView bannerView;

    public GdtBannerImpl() {
    }

    @Override
    public void requestAD(@NonNull final AdParam adParam, @NonNull final AdLoadListener adLoadListener) {
        // The field is assigned before loadAD so that onADReceive can hand this view to the
        // listener.
        bannerView = new UnifiedBannerView(adParam.getActivity(), adParam.getAppId(), adParam.getAdCodeId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                adLoadListener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                adLoadListener.loadAdSuccess(bannerView);
            }

            @Override
            public void onADExposure() {
                adLoadListener.onAdShow();
            }

            @Override
            public void onADClosed() {
                // The listener hears of the dismissal before the view is destroyed.
                adLoadListener.onAdDismiss();
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
            }

            @Override
            public void onADClicked() {
                adLoadListener.onAdClick();
            }

            // Left-application and overlay events are not passed on to the listener.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        bannerView.loadAD();
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public UnifiedBannerView getAdEntity() {
        return this.bannerView;
    }


}
