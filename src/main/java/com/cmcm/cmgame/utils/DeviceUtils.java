package com.cmcm.cmgame.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 设备相关工具：广告关闭后重新隐藏状态栏和虚拟按键
 */
public class DeviceUtils {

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
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
