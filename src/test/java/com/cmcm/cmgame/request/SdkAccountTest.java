/*
 * Drives AccountStore's guest login, auth login and token refresh against the test server under
 * Robolectric. setUp gives SdkEnv the Robolectric application and initialises SdkConfig before
 * each test, so store calls have a context and a host. result turns a callback-style login into a
 * string the tests can assert on. The first test follows one token through guest login, refresh
 * and a replay of the old token. The second feeds AuthLoginCallback a success body directly,
 * without any network call.
 */
package com.cmcm.cmgame.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.SdkEnv;
import com.eldatix.yblib.network.HostSetting;
import com.obbedor.fun.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The mini-game SDK's account (guest login, auth login, token refresh) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountTest {

    /**
     * A field, so both tests and the method references passed to result act on this one store
     * object.
     */
    private final AccountStore store = AccountStore.getInstance();

    @Before
    public void setUp() {
        SdkEnv.setAppContext(RuntimeEnvironment.getApplication());
        SdkConfig.init("test-app", HostSetting.url("https://xyx-big-svc.example"));
    }

    /**
     * Hands login a callback that records "ok" on success or the failure message, then blocks
     * until something is recorded. An asynchronous login thus comes back as a plain string:
     * result(store::guestLogin) gives "ok" when the guest login succeeds.
     */
    private static String result(java.util.function.Consumer<com.cmcm.cmgame.ResultCallback> login) {
        AtomicReference<String> outcome = new AtomicReference<>();
        login.accept((ok, msg) -> outcome.set(ok ? "ok" : msg));
        TestServer.waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void guestLoginThenRefreshReplacesTheTokenAndTheOldOneIsRefused() {
        assertEquals("ok", result(store::guestLogin));
        assertTrue(store.isLogin());
        String firstToken = store.getToken();
        assertEquals("ok", result(store::authLogin));

        // Zeroing the last-refresh stamp first lets the wait below tell a newly written stamp (>
        // 0) from the old one.
        PreferencesUtils.putLong("key_last_refresh_token", 0);
        store.refreshToken();
        // the new token is kept and the refresh time is stamped
        TestServer.waitFor(() -> !store.getToken().equals(firstToken)
                && PreferencesUtils.getLong("key_last_refresh_token", 0) > 0);
        assertEquals("ok", result(store::authLogin));

        String newToken = store.getToken();
        // Makes the first, already replaced token the stored one again, so the next auth login
        // sends a token the server refuses. The following assertion shows the refused token is
        // still held afterwards.
        AccountStore.saveRefreshToken(store, firstToken);
        assertEquals("AuthLogin: 2 token expired", result(store::authLogin));
        assertEquals(firstToken, store.getToken());
        // Puts the refreshed token back, so the shared store ends on a token the server accepts.
        AccountStore.saveRefreshToken(store, newToken);
    }

    // A success (ret 0) without user info threw a NullPointerException on the HTTP thread; the caller never heard back.
    @Test
    public void authLoginAnsweredWithoutATokenReportsAnEmptyToken() {
        assertEquals("AuthLogin: Empty Token", result(callback -> new AuthLoginCallback(store, callback, "auth_login")
                .onSuccess("{\"resp_common\":{\"ret\":0,\"msg\":\"ok\"}}")));
    }
}
