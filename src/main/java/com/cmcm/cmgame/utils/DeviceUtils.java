/*
 * Static helpers that read device identity (Android id, brand, model, API level) from the
 * platform, and that change an activity's window to hide the status bar and navigation keys. The
 * window helpers do nothing when the activity or its window is null.
 */
package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * 设备相关工具：设备标识与机型，广告关闭后重新隐藏状态栏和虚拟按键
 */
public class DeviceUtils {

    /** The device's Android id, or "" without a context or id. */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getPhoneSDKByInt() {
        return Build.VERSION.SDK_INT;
    }

    public static void dismissTaskBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void dismissVirtualKey(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Immersive sticky lets a swipe bring the bars back for a moment before they hide again.
        // Layout-hide-navigation lays the content out as if the navigation bar were gone, so it
        // does not jump when the bar shows.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
