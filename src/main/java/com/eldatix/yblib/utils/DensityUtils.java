package com.eldatix.yblib.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px with the system display density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
