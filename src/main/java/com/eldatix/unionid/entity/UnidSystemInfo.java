package com.eldatix.unionid.entity;

/**
 * Reply of {uidHost}/device/system: {"code":0} when the device profile was stored.
 */
public class UnidSystemInfo {

    public int code;

    public int getCode() {
        return code;
    }
}
