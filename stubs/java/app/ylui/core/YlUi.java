// Stand-in for the video SDK's UI start-up (app.ylui.core.YlUi, an app module nobody serves): keeps the
// application the video pages are created under and whether the SDK was started.
package app.ylui.core;

import android.app.Application;

public final class YlUi {

    private static Application application;

    private YlUi() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }

    public static Application getApplication() {
        return application;
    }
}
