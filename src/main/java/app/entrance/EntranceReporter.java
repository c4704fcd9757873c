/*
 * Wraps entrance reporting. It records which scene the app was entered from and brackets each
 * scene report with the entrance listener's start and end callbacks. The actual reporting and
 * flushing are delegated to the AnalyticsManager singleton. The last reported scene stays in a
 * static field, so getSceneName can turn it into a display name later.
 */
package app.entrance;

import android.content.Context;

/**
 * 入口统计上报封装
 */
public class EntranceReporter {
    /**
     * Last non-cross-day scene passed to reportScene; null until the first such report.
     */
    public static String scene;

    /**
     * 当前入口对应的名称，未知入口返回 null
     */
    public static String getSceneName() {
        String name = null;
        // Switching on a null String throws NullPointerException, hence the guard; keys not listed
        // below also leave name null.
        if (null != scene) {
            switch (scene) {
                case "desktop_icon":
                    name = "桌面图标";
                    break;
                case "notification":
                    name = "通知栏";
                    break;
                case "p_notification":
                    name = "常驻通知栏";
                    break;
                case "float_window":
                    name = "悬浮窗";
                    break;
                case "long_click_icon":
                    name = "长按桌面";
                    break;
                case "other":
                    name = "其他";
                    break;
                case "lock_screen":
                    name = "锁屏";
                    break;
                case "function_toast":
                    name = "桌面弹窗";
                    break;
                case "function_float":
                    name = "功能悬浮";
                    break;
                case "acce_cut":
                    name = "加速快捷入口";
                    break;
                case "deeplink":
                    name = "deeplink";
                    break;
            }
        }

        return name;
    }

    public static void reportCrossDays(Context context) {
        reportScene(context, "cross_days");
    }

    public static void reportDesktopIcon(Context context) {
        reportScene(context, "desktop_icon");
    }

    public static void reportScene(Context context, String scene) {
        // A cross-day report leaves the recorded scene unchanged; example: desktop_icon followed
        // by cross_days still makes getSceneName return 桌面图标.
        if (!"cross_days".equals(scene)) {
            EntranceReporter.scene = scene;
        }

        // onStart and onEnd surround the manager call, and each is skipped when no listener is
        // registered; onEnd is not reached if the manager call throws.
        if (null != AnalyticsSdk.entranceListener) {
            AnalyticsSdk.entranceListener.onStart();
        }

        AnalyticsManager.getInstance().reportScene(context, scene);

        if (null != AnalyticsSdk.entranceListener) {
            AnalyticsSdk.entranceListener.onEnd();
        }

    }

    public static void flush(Context context) {
        AnalyticsManager.getInstance().flush(context);
    }

    public static void reportWithData(Context context, ReportData reportData) {
        AnalyticsManager.getInstance().reportWithData(context, reportData);
    }

    public static void reportServiceScene(Context context, String serviceType) {
        AnalyticsManager.getInstance().reportServiceScene(context, serviceType);
        // Service reports notify their listener only after the manager call and do not change the
        // recorded scene.
        if (null != AnalyticsSdk.serviceReportListener) {
            AnalyticsSdk.serviceReportListener.onReport();
        }
    }
}
