/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ad.AdPlaceholder;

/**
 * The banner is itself the view the app adds to its layout. loadAD fills it with the placeholder
 * and gives onADReceive (or onNoAD); on screen it gives onADExposure; a click gives onADClicked and
 * the close control onADClosed.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, null, posId, listener);
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdPlaceholder.noFill(posId)) {
                listener.onNoAD(AdError.noAd(posId));
                return;
            }
            removeAllViews();
            FrameLayout ad = AdPlaceholder.create(getContext(), AdPlaceholder.COLOR_GDT, "\u2715", AdPlaceholder.TAG_CLOSE);
            ad.setMinimumHeight(AdPlaceholder.px(getContext(), 56));
            ad.setOnClickListener(v -> listener.onADClicked());
            ad.findViewWithTag(AdPlaceholder.TAG_CLOSE).setOnClickListener(v -> {
                setVisibility(View.GONE);
                listener.onADClosed();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
            AdPlaceholder.onceShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
