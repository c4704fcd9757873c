package com.obbedor.fun.bean;

/**
 * WeChat OAuth token answer (sns/oauth2/access_token, sns/oauth2/refresh_token), read by Gson.
 */
public class WeixinToken {
    public String access_token;
    public String refresh_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
