/*
 * Plain field holder for the union-id reply. data stays null when it is absent. firstLinkTime is a
 * long here, while FirstLinkTimeBean carries its time as a string, so callers must convert between
 * the two.
 */
package com.eldatix.unionid.entity;

/**
 * Reply of {uidHost}/device/uid: {"code":0,"data":{"unionId","appDeviceId","firstLinkTime"}}.
 */
public class ReportInfoEntity {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String unionId;
        public String appDeviceId;
        public long firstLinkTime;

        public String getUnionId() {
            return unionId;
        }

        public String getAppDeviceId() {
            return appDeviceId;
        }

        public long getFirstLinkTime() {
            return firstLinkTime;
        }
    }
}
