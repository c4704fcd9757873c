/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ad.AdPlaceholder;

/**
 * fetchAndShowIn puts the placeholder in the container: onADLoaded, onADPresent, onADExposure, then
 * onADTick each second and onADDismissed when the countdown ends or Skip is pressed; a click gives
 * onADClicked. An unserved placement gives onNoAD.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private FrameLayout view;
    private long left;
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left <= 0) {
                dismiss();
            } else {
                listener.onADTick(left);
                AdPlaceholder.postDelayed(this, 1000);
            }
        }
    };

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (AdPlaceholder.noFill(posId)) {
            AdPlaceholder.post(() -> listener.onNoAD(AdError.noAd(posId)));
            return;
        }
        view = AdPlaceholder.create(activity, AdPlaceholder.COLOR_GDT, "Skip", AdPlaceholder.TAG_SKIP);
        view.setOnClickListener(v -> listener.onADClicked());
        view.findViewWithTag(AdPlaceholder.TAG_SKIP).setOnClickListener(v -> dismiss());
        AdPlaceholder.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            AdPlaceholder.onceShown(view, () -> {
                listener.onADExposure();
                left = AdPlaceholder.SPLASH_MS;
                listener.onADTick(left);
                AdPlaceholder.postDelayed(tick, 1000);
            });
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        AdPlaceholder.cancel(tick);
        listener.onADDismissed();
    }
}
