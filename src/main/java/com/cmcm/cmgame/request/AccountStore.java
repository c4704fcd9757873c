/*
 * Stores the SDK account's uid, token and restore payload in the SDK preferences and sends its
 * guest-login, auth-login and token-refresh requests. login picks one of the three at start-up,
 * and each request posts JSON built by body around the common parameters.
 */
package com.cmcm.cmgame.request;

import android.text.TextUtils;

import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.common.log.SdkLog;
import com.cmcm.cmgame.request.params.CommonParams;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * 小游戏 SDK 账号：uid 与 token 保存在 SDK 的 SharedPreferences 中；游客登录、AuthLogin、刷新 token
 */
public class AccountStore {

    /** A token older than this is refreshed at start-up. */
    public static final long REFRESH_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return PreferencesUtils.getLong("key_account_uid", 0);
    }

    public String getToken() {
        return PreferencesUtils.getString("key_account_token", "");
    }

    public String getRestorePayload() {
        return PreferencesUtils.getString("key_restore_payload", "");
    }

    public boolean isLogin() {
        // Both must be present: uid 0 (the default) or an empty token counts as logged out.
        return getUid() > 0 && !TextUtils.isEmpty(getToken());
    }

    public void save(LoginInfoBean loginInfoBean) {
        LoginInfoBean.UserInfo userInfo = loginInfoBean.getUserInfo();
        // Expects getUserInfo to be non-null; only uid and token are kept.
        PreferencesUtils.putLong("key_account_uid", userInfo.getUid());
        PreferencesUtils.putString("key_account_token", userInfo.getToken());
    }

    /** The refreshed token replaces the account's token. */
    public static void saveRefreshToken(AccountStore store, String token) {
        // Only the token changes; the stored uid stays.
        PreferencesUtils.putString("key_account_token", token);
    }

    public static void saveRestorePayload(AccountStore store, String payload) {
        PreferencesUtils.putString("key_restore_payload", payload);
    }

    /**
     * Start-up login: a guest login without an account; with one, a token refresh once the last
     * refresh (or login) is a day old, else an auth login with the stored token.
     */
    public void login() {
        ResultCallback logResult = (result, msg) -> SdkLog.i("gamesdk_Request", "login: " + result + " " + msg);
        if (!isLogin()) {
            guestLogin(logResult);
        } else if (System.currentTimeMillis() - PreferencesUtils.getLong("key_last_refresh_token", 0) > REFRESH_INTERVAL_MS) {
            // This branch logs nothing through logResult, since refreshToken takes no callback.
            refreshToken();
        } else {
            authLogin(logResult);
        }
    }

    public void guestLogin(ResultCallback callback) {
        // A guest login sends only the common parameters, since there is no account yet.
        HttpClient.post(SdkConfig.getBaseUrl() + "/xyx_sdk/account/guest_login", body(false),
                new GuestLoginCallback(this, callback, "guest_login"));
    }

    public void authLogin(ResultCallback callback) {
        HttpClient.post(SdkConfig.getBaseUrl() + "/xyx_sdk/account/auth_login", body(true),
                new AuthLoginCallback(this, callback, "auth_login"));
    }

    public void refreshToken() {
        HttpClient.post(SdkConfig.getBaseUrl() + "/xyx_sdk/account/refresh_token", body(true),
                new TokenRefreshCallback(this, "refresh_token"));
    }

    private RequestBody body(boolean withAccount) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("common", new CommonParams().build());
            // Auth login and refresh also send the stored uid and token.
            if (withAccount) {
                parameters.put("uid", getUid());
                parameters.put("token", getToken());
            }
        } catch (JSONException e) {
            // A JSON failure is only printed; the request still goes out with whatever fields were
            // already put.
            e.printStackTrace();
        }
        return RequestBody.create(HttpClient.JSON_MEDIA_TYPE, parameters.toString());
    }
}
