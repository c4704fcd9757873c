package com.obbedor.fun.uicomponent.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of a BannerPager: one page after another in a line.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
