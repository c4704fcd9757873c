/*
 * Loads a GDT unified interstitial ad, shows it as soon as it is received and forwards its
 * lifecycle to an AdLoadListener. requestAD creates the ad with the caller's activity and stores
 * it in the field that both the receive callback and destroy use. Only then does it start the
 * load.
 */
package com.zentetix.ad.impl.full;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullScreenImpl implements AdInterface<UnifiedInterstitialAD> {

    /**
     * Assigned before loadAD so that onADReceive can call show() on it; null after destroy.
     */
    public UnifiedInterstitialAD mUnifiedInterstitialAD;

    @Override
    public void destroy() {
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }

    @Override
    public UnifiedInterstitialAD getAdEntity() {
        return mUnifiedInterstitialAD;
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull final AdLoadListener listener) {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(param.getActivity(), param.getAppId(), param.getAdCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Shown as soon as it arrives, like the TT full-screen video. There is no view to
                // hand over, so success carries null.
                mUnifiedInterstitialAD.show();
                listener.loadAdSuccess(null);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Load failures pass the SDK's numeric error code on as a string.
                listener.loadAdError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // Opening the interstitial counts as shown, while exposure is ignored, so onAdShow
                // fires only from here.
                listener.onAdShow();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                listener.onAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Closing the interstitial is the only path to onAdDismiss in this class.
                listener.onAdDismiss();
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
