/*
 * Plain field holder for the server-time JSON reply. detail stays null when the reply omits it, so
 * check it before calling getDt.
 */
package com.eldatix.unionid.entity;

/**
 * Reply of {host}/Time/GetServerTime: {"detail":{"dt":"<epoch seconds>"}}.
 */
public class FirstLinkTimeBean {

    public DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        public String dt;

        public String getDt() {
            return dt;
        }
    }
}
