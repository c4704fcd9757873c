/*
 * Handles the guest login response in the same way as auth login, but without a token check. The
 * body is parsed into a LoginInfoBean. On ret zero, the data is saved to the AccountStore, the
 * refresh time is stamped and true is passed to the callback. Any other outcome passes false with
 * a message and sends an ErrorReporter record with reportTag.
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
 * Callback for http request of guest login
 *
 */
public class GuestLoginCallback implements HttpClient.Callback {
    public final AccountStore store;
    public final ResultCallback loginCallback;
    public final String reportTag;

    public GuestLoginCallback(AccountStore store, ResultCallback callback, String tag) {
        this.store = store;
        this.loginCallback = callback;
        this.reportTag = tag;
    }

    @Override
    public void onSuccess(String body) {
        LoginInfoBean loginInfoBean = null;
        try {
            // A parse failure is only logged; the null bean then leads to the invalid RespCommon
            // branch.
            loginInfoBean = new Gson().fromJson(body, LoginInfoBean.class);
        } catch (JsonParseException e) {
            SdkLog.e("gamesdk_Request", "游客登录数据解析异常：", e);
        }
        CommonRes respCommon = loginInfoBean != null ? loginInfoBean.getRespCommon() : null;
        if (respCommon != null) {
            int ret = respCommon.getRet();
            // Unlike auth login, any response with ret zero is saved, even if its user info or
            // token is missing.
            if (ret == 0) {
                SdkLog.i("gamesdk_Request", "游客登录成功");
                store.save(loginInfoBean);
                PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                loginCallback.onResult(true, null);
            } else {
                // This log shows the report tag and the full body rather than ret, while the
                // callback message below includes ret and the server message.
                SdkLog.w("gamesdk_Request", "游客登录失败，ret：" + reportTag + " === " + body);
                loginCallback.onResult(false, "GuestLogin: " + ret + " " + respCommon.getMsg());
                new ErrorReporter().report(1, 1, "请求失败", reportTag, body);
            }
        } else {
            SdkLog.w("gamesdk_Request", "游客登录数据异常");
            loginCallback.onResult(false, "GuestLogin: Invalid RespCommon");
            new ErrorReporter().report(1, 3, "请求异常", reportTag, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        // On a transport failure the throwable's message is used in both the callback and the
        // error report.
        SdkLog.e("gamesdk_Request", "游客登录失败", e);
        loginCallback.onResult(false, "GuestLogin: Post Failed " + e.getMessage());
        new ErrorReporter().report(1, 3, "请求异常" , reportTag, "error: " + e.getMessage());
    }
}
