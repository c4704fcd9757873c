/*
 * Loads one GDT native express feed ad and relays its events to an AdLoadListener. requestAD
 * builds the request with the caller's width and an automatic height, then asks for a single ad.
 * The first view returned is kept, rendered and handed to the listener as the success result.
 * Exposure, click and close callbacks map to onAdShow, onAdClick and onAdDismiss, and destroy
 * releases the kept view.
 */
package com.zentetix.ad.impl.feed;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtFeedImpl implements AdInterface<NativeExpressADView> {
    public static final String TAG = GdtFeedImpl.class.getSimpleName();

    /**
     * Holds the view from the latest successful load; it is null before onADLoaded runs and after
     * destroy.
     */
    public NativeExpressADView mNativeExpressADView;

    @Override
    public void destroy() {
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
            // Clearing the field makes a second destroy call do nothing and stops getAdEntity from
            // returning a destroyed view.
            mNativeExpressADView = null;
        }
    }

    @Override
    public NativeExpressADView getAdEntity() {
        return mNativeExpressADView;
    }

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull final AdLoadListener listener) {
        // Only the width is fixed; AUTO_HEIGHT is the SDK constant that leaves the height for the
        // SDK to work out.
        ADSize size = new ADSize(param.getWidth(), ADSize.AUTO_HEIGHT);

        NativeExpressAD nativeExpressAD = new NativeExpressAD(param.getContext(), size, param.getAppId(), param.getAdCodeId(),
                new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list is reported as error code -1, so the caller hears of a
                // failure rather than nothing.
                if (list == null || list.size() == 0) {
                    listener.loadAdError("-1", "Gdt feed list is null.");
                    return;
                }
                NativeExpressADView nativeExpressAdView = list.get(0);
                mNativeExpressADView = nativeExpressAdView;
                // Success is reported right after render() is called, not from onRenderSuccess, so
                // the listener may get the view before it has finished rendering.
                nativeExpressAdView.render();

                listener.loadAdSuccess(nativeExpressAdView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                listener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                listener.onAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                listener.onAdDismiss();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
        });

        nativeExpressAD.loadAD(1);
    }
}
