package com.cmcm.cmgame.utils;

import android.app.Activity;

/**
 * Activity 状态工具
 */
public final class ActivityUtils {

    /** True once the activity is finishing or destroyed, when its views should no longer load anything. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
