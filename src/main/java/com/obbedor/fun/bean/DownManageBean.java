/*
 * Plain holder for two lists of AppInfo, down_list and complete_list, read and set through its
 * accessors. Unlike DownLoadDataBean, it has no Parcel support.
 */
package com.obbedor.fun.bean;

import java.util.List;

public class DownManageBean {

    public List<AppInfo> down_list;
    public List<AppInfo> complete_list;

    public List<AppInfo> getDown_list() {
        return down_list;
    }

    public void setDown_list(List<AppInfo> down_list) {
        this.down_list = down_list;
    }

    public List<AppInfo> getComplete_list() {
        return complete_list;
    }

    public void setComplete_list(List<AppInfo> complete_list) {
        this.complete_list = complete_list;
    }
}
