/*
 * Requests a GDT splash ad and shows it inside the caller's container, relaying SplashADListener
 * events to an AdLoadListener. requestAD builds a SplashAD from the activity, app id, code id and
 * listener, with a final argument of 2000. It then calls fetchAndShowIn, which loads and displays
 * the ad in param's container in one step. Load success is reported with no view because the ad is
 * already placed in the container. Tick and exposure events are not forwarded.
 */
package com.zentetix.ad.impl.splash;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zentetix.ad.impl.AdInterface;
import com.zentetix.ad.listener.AdLoadListener;
import com.zentetix.ad.model.AdParam;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashImpl implements AdInterface {

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull AdLoadListener listener) {

        SplashAD splashAD = new SplashAD(
                param.getActivity(),
                param.getAppId(),
                param.getAdCodeId(),
                new SplashADListener() {
                    /**
                     * 广告被点击时调用
                     * */
                    @Override
                    public void onADClicked() {
                        listener.onAdClick();
                    }

                    /**
                     * 广告消失时的回调
                     * */
                    @Override
                    public void onADDismissed() {
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onADPresent() {
                        listener.onAdShow();
                    }

                    /**
                     * 广告加载成功的回调
                     */
                    @Override
                    public void onADLoaded(long expireTimestamp) {
                        // The null argument means there is no view for the caller to attach, since
                        // the ad draws into the container itself.
                        listener.loadAdSuccess(null);
                    }

                    /**
                     * 倒计时回调
                     */
                    @Override
                    public void onADTick(long millisUntilFinished) {
                    }

                    /**
                     * 广告曝光时的回调
                     */
                    @Override
                    public void onADExposure() {

                    }

                    /**
                     * 广告加载失败的回调
                     */
                    @Override
                    public void onNoAD(AdError adError) {
                        // The numeric SDK error code is turned into a string to fit the listener's
                        // signature.
                        listener.loadAdError(
                                String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }
                }, 2000);

        FrameLayout container = param.getAdContainer();
        // The container is checked only after the SplashAD is built. A missing container throws
        // NullPointerException from requestAD before any fetch, so no listener callback reports
        // this case.
        if (container == null) {
            throw new NullPointerException("Splash container can't null.");
        }
        splashAD.fetchAndShowIn(container);
    }
}
