package com.cmcm.cmgame.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * View 可见性工具
 */
public final class VisibilityUtils {

    /** True when the view is shown and at least the given fraction of its area is on screen. */
    public static boolean isVisible(View view, float minFraction) {
        if (view == null || !view.isShown()) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (long) rect.width() * rect.height() >= area * minFraction;
    }
}
