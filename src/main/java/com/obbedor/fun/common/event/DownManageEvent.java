/*
 * Carries the AppInfo of a starting download, posted by GameInfoManager.downloadStarter.
 */
package com.obbedor.fun.common.event;

import com.obbedor.fun.bean.AppInfo;

public class DownManageEvent {
    public AppInfo appInfo;

    public DownManageEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
