/*
 * Stand-in for the GDT (Tencent YLH) ad SDK class of the same name: only the members the app calls.
 * Ads are plain placeholders (see standin.ad.AdPlaceholder); callbacks come on the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ad.AdPlaceholder;

/**
 * One template ad: a view holding the placeholder. render gives onRenderSuccess; on screen it gives
 * onADExposure; a click gives onADClicked; the close control gives onADClosed.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        FrameLayout ad = AdPlaceholder.create(context, AdPlaceholder.COLOR_GDT, "\u2715", AdPlaceholder.TAG_CLOSE);
        int width = size.getWidth() > 0 ? AdPlaceholder.px(context, size.getWidth()) : 0;
        int height = size.getHeight() > 0 ? AdPlaceholder.px(context, size.getHeight()) : AdPlaceholder.px(context, 180);
        AdPlaceholder.size(ad, width, height);
        ad.setOnClickListener(v -> listener.onADClicked(this));
        ad.findViewWithTag(AdPlaceholder.TAG_CLOSE).setOnClickListener(v -> {
            setVisibility(View.GONE);
            listener.onADClosed(this);
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        if (rendered || destroyed) {
            return;
        }
        rendered = true;
        AdPlaceholder.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onRenderSuccess(this);
            AdPlaceholder.onceShown(this, () -> {
                if (!destroyed) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
