/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ad.AdPlaceholder;

/**
 * loadAD: onADReceive, onRenderSuccess (or onNoAD). show lays the placeholder over the activity:
 * onADOpened, onADExposure; a click gives onADClicked; the close control gives onADClosed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private View shownView;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, null, posId, listener);
    }

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noFill(posId)) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        if (!loaded || shownView != null) {
            return;
        }
        FrameLayout view = AdPlaceholder.create(activity, AdPlaceholder.COLOR_GDT, "\u2715", AdPlaceholder.TAG_CLOSE);
        view.setOnClickListener(v -> listener.onADClicked());
        view.findViewWithTag(AdPlaceholder.TAG_CLOSE).setOnClickListener(v -> {
            AdPlaceholder.remove(view);
            shownView = null;
            loaded = false;
            listener.onADClosed();
        });
        if (!AdPlaceholder.showOver(activity, view)) {
            return;
        }
        shownView = view;
        AdPlaceholder.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void destroy() {
        AdPlaceholder.remove(shownView);
        shownView = null;
        loaded = false;
    }
}
