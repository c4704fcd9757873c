/*
 * Groups a type code, an AppInfo and a count. The only constructor requires all three, and the
 * setters replace them one at a time; the AppInfo reference is stored as given.
 */
package com.obbedor.fun.bean;

public class DownloadManagerInfo {

    public int type;
    public AppInfo appInfo;
    public int num;

    public DownloadManagerInfo(int type, AppInfo appInfo, int num) {
        this.type = type;
        this.appInfo = appInfo;
        this.num = num;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setType(int type) {
        this.type = type;
    }
}
