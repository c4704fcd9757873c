/*
 * Extends the youth Banner so that auto-looping follows the window's visibility: when the window
 * becomes visible, looping is enabled and started, and when it becomes invisible or gone, looping
 * is stopped and disabled.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

public class XhBanner<T, BA extends BannerAdapter<T, ?>> extends Banner<T, BA> {
    public XhBanner(Context context) {
        super(context);
    }

    public XhBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XhBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);


        // The two branches mirror each other: the loop flag is set before start on show, and stop
        // runs before the flag is cleared on hide.
        if (visibility == View.VISIBLE) {
            isAutoLoop(true);
            start();
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stop();
            isAutoLoop(false);
        }

    }
}
