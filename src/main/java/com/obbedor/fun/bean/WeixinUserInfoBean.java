/*
 * Plain holder of the user-info answer: Gson fills the four public fields from the JSON keys of
 * the same names, and each getter only returns its field.
 */
package com.obbedor.fun.bean;

/**
 * WeChat user info answer (sns/userinfo), read by Gson.
 */
public class WeixinUserInfoBean {
    public String openid;
    public String nickname;
    public String headimgurl;
    public String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
