/*
 * Forwards an auth HTTP result to LoginDispatcher: the body with no error on success, or a null
 * body with the exception message on failure.
 */
package com.cmcm.cmgame.request;

import com.cmcm.cmgame.utils.HttpClient;

/**
 * Callback for http request of auth
 */
public final class AuthCallback implements HttpClient.Callback {
    @Override
    public void onSuccess(String string) {
        LoginDispatcher.dispatch(string, null);
    }

    @Override
    public void onError(Throwable e) {
        LoginDispatcher.dispatch(null, e.getMessage());
    }
}
