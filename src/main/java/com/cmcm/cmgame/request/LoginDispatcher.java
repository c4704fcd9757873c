package com.cmcm.cmgame.request;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏授权分发：游戏页向 SDK 账号要授权（game_token）；没有账号时先游客登录，
 * 结果分发给所有等待的游戏页（主线程）
 */
public final class LoginDispatcher {

    public interface AuthListener {
        /** body: the auth reply; null with error when it failed. */
        void onAuth(String body, String error);
    }

    private static final List<AuthListener> WAITING = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Asks for the game auth of the SDK account; a request already running answers this listener too. */
    public static void requestAuth(AuthListener listener) {
        synchronized (WAITING) {
            WAITING.add(listener);
            if (WAITING.size() > 1) {
                return;
            }
        }
        AccountStore store = AccountStore.getInstance();
        if (store.isLogin()) {
            dispatch(new AuthCallback());
        } else {
            store.guestLogin(new LoginResultAdapter(new AuthCallback()));
        }
    }

    /** The account is logged in: sends the auth request, whose reply goes to the callback. */
    public static void dispatch(HttpClient.Callback callback) {
        AccountStore store = AccountStore.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkConfig.getAppId());
        params.put("uid", store.getUid());
        params.put("token", store.getToken());
        HttpClient.get(SdkConfig.getBaseUrl() + "/xyx_sdk/account/game_auth", params, callback);
    }

    /** Hands the auth reply (or the error) to everyone waiting. */
    public static void dispatch(String body, String error) {
        final List<AuthListener> listeners;
        synchronized (WAITING) {
            listeners = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        MAIN.post(() -> {
            for (AuthListener listener : listeners) {
                listener.onAuth(body, error);
            }
        });
    }
}
