/*
 * Turns a login outcome into a dispatch: on success LoginDispatcher receives the wrapped HTTP
 * callback, and on failure a null body and the failure message.
 */
package com.cmcm.cmgame.request;

import com.cmcm.cmgame.ResultCallback;
import com.cmcm.cmgame.utils.HttpClient;

/**
 * Adapter for ResultCallback
 *
 */
public final class LoginResultAdapter implements ResultCallback {
    public final HttpClient.Callback callback;

    public LoginResultAdapter(HttpClient.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean result, String msg) {
        if (result) {
            LoginDispatcher.dispatch(callback);
        } else {
            LoginDispatcher.dispatch(null, msg);
        }
    }
}
