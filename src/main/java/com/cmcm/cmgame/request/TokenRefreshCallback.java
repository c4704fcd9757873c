/*
 * Handles the refresh-token response. The body is parsed into a RefreshTokenBean. On ret zero with
 * a non-empty refresh token, the token is saved to the AccountStore and the refresh time is
 * stamped. When a restore payload is also present, it is stored and handed to the account callback
 * from SdkConfig. There is no result callback: failures are only logged and reported through
 * ErrorReporter with reportTag.
 */
package com.cmcm.cmgame.request;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Callback for http request of refresh token
 *
 */
public class TokenRefreshCallback implements HttpClient.Callback {
    public final AccountStore store;
    public final String reportTag;

    public TokenRefreshCallback(AccountStore store, String tag) {
        this.store = store;
        this.reportTag = tag;
    }

    @Override
    public void onSuccess(String body) {
        RefreshTokenBean refreshTokenBean = null;
        try {
            // A parse failure leaves the bean null, which leads to the final else branch and a
            // report carrying the raw body.
            refreshTokenBean = new Gson().fromJson(body, RefreshTokenBean.class);
        } catch (JsonParseException e) {
            SdkLog.e("gamesdk_Request", "刷新token数据解析异常：", e);
        }
        if (refreshTokenBean != null && refreshTokenBean.getRespCommon() != null) {
            int ret = refreshTokenBean.getRespCommon().getRet();
            if (ret == 0) {
                // A success code with an empty refresh token stores nothing and is reported as
                // empty data.
                if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                    SdkLog.i("gamesdk_Request", "刷新token成功");
                    AccountStore.saveRefreshToken(store, refreshTokenBean.getRefreshToken());
                    PreferencesUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                    // The restore payload is optional; it is saved only when non-empty, and it is
                    // saved before the account callback receives it.
                    if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                        AccountStore.saveRestorePayload(store, refreshTokenBean.getRestorePayload());
                        // 保存后把恢复数据回调给上层业务
                        IGameAccountCallback accountCallback = SdkConfig.getAccountCallback();
                        // When no account callback is registered, the payload is still saved but
                        // not delivered.
                        if (accountCallback != null) {
                            accountCallback.onGameAccount(refreshTokenBean.getRestorePayload());
                        }
                    }
                } else {
                    new ErrorReporter().report(2, 2, "请求到的数据为空", reportTag, body);
                }
            } else {
                SdkLog.w("gamesdk_Request", "刷新token失败，ret：" + ret);
                new ErrorReporter().report(2, 3, "请求异常", reportTag, body);
            }
        } else {
            SdkLog.w("gamesdk_Request", "刷新token数据异常");
            new ErrorReporter().report(2, 1, "请求失败", reportTag, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        // On a transport failure the report carries the exception message in place of a body.
        SdkLog.e("gamesdk_Request", "请求刷新token接口异常了：", e);
        new ErrorReporter().report(2, 3, "请求异常", reportTag, "error: " + e.getMessage());
    }
}
