/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the SDK's guest login and auth login: the account (uid and token). */
public class LoginInfoBean {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private long uid;
        private String token;

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
