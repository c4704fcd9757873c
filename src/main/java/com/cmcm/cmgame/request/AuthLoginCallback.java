/*
 * Handles the auth login response. The body is parsed with Gson into a LoginInfoBean and its
 * common result code is checked. On success with a non-empty token, the login data is saved to the
 * AccountStore, the refresh time is recorded and success is passed to the ResultCallback. Every
 * failure path passes false with a message to the callback and sends an ErrorReporter record
 * carrying reportTag and the body.
 */
package com.cmcm.cmgame.request;

import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Callback for http request of auth login
 *
 */
public class AuthLoginCallback implements HttpClient.Callback {
    public final AccountStore store;
    public final ResultCallback loginCallback;
    public final String reportTag;

    public AuthLoginCallback(AccountStore store, ResultCallback callback, String tag) {
        this.store = store;
        this.loginCallback = callback;
        this.reportTag = tag;
    }

    @Override
    public void onSuccess(String body) {
        LoginInfoBean loginInfoBean = null;
        try {
            // A malformed body is only logged: loginInfoBean stays null and falls through to the
            // invalid RespCommon branch below.
            loginInfoBean = new Gson().fromJson(body, LoginInfoBean.class);
        } catch (JsonParseException e) {
            SdkLog.e("gamesdk_Request", "AuthLogin数据解析异常：", e);
        }
        CommonRes respCommon = loginInfoBean != null ? loginInfoBean.getRespCommon() : null;
        if (respCommon != null) {
            int ret = respCommon.getRet();
            // A ret of zero means the server accepted the login; any other value is passed back
            // with the server message, so ret 5 with message "bad" gives "AuthLogin: 5 bad".
            if (ret == 0) {
                SdkLog.i("gamesdk_Request", "AuthLogin成功");
                // The success code alone is not enough: a missing user info or an empty token is
                // treated as failure and nothing is stored.
                if (loginInfoBean.getUserInfo() != null && loginInfoBean.getUserInfo().getToken() != null
                        && !loginInfoBean.getUserInfo().getToken().isEmpty()) {
                    store.save(loginInfoBean);
                    // Guest login and token refresh write the same preference key, so it holds the
                    // time of whichever of them succeeded last.
                    PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                    loginCallback.onResult(true, null);
                } else {
                    loginCallback.onResult(false, "AuthLogin: Empty Token");
                    SdkLog.i("gamesdk_Request", "performAuthLogin，token为空");
                    new ErrorReporter().report(4, 2, "请求到的数据为空", reportTag, body);
                }
            } else {
                SdkLog.w("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                loginCallback.onResult(false, "AuthLogin: " + ret + " " + respCommon.getMsg());
                new ErrorReporter().report(4, 1, "请求失败", reportTag, body);
            }
        } else {
            SdkLog.w("gamesdk_Request", "AuthLogin数据异常");
            loginCallback.onResult(false, "AuthLogin: Invalid RespCommon");
            new ErrorReporter().report(4, 3, "请求异常", reportTag, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        SdkLog.e("gamesdk_Request", "请求AuthLogin接口异常了：", e);
        // On a transport failure the throwable's message goes into both the callback message and
        // the error report.
        loginCallback.onResult(false, "AuthLogin: Post Failed " + e.getMessage());
        new ErrorReporter().report(4, 3, "请求异常", reportTag, "error: " + e.getMessage());
    }
}
