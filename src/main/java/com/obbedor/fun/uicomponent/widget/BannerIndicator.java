/*
 * Draws one dot view per page and keeps a current index; each change repaints every dot, using the
 * current drawable for the dot at that index and the normal one for the rest.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obbedor.fun.R;

/**
 * Row of dots under a banner, one per page; the dot of the current page is highlighted.
 */
public class BannerIndicator extends LinearLayout {

    /**
     * Both sizes are in dp and are turned into pixels with the screen density when the dots are
     * built.
     */
    public static final int DOT_SIZE = 6;
    public static final int DOT_SPACING = 4;

    public int current;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        // Old dots are dropped, so calling again with a new count rebuilds the row.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE * density);
        int spacing = (int) (DOT_SPACING * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Each dot has the margin on every side, so neighbouring dots are two spacings apart
            // (8 dp).
            lp.setMargins(spacing, spacing, spacing, spacing);
            addView(dot, lp);
        }
        // A rebuilt row always starts on the first dot.
        current = 0;
        refresh();
    }

    public void setCurrentIndicator(int position) {
        // The position is not checked; an out-of-range value leaves no dot highlighted.
        current = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == current ? R.drawable.point_current : R.drawable.point_normal);
        }
    }
}
