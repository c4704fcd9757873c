package com.obbedor.fun.testing;

import com.eldatix.yblib.network.HostSetting;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.ResultConvert;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.YBResult;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import io.reactivex.Observable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import stub.server.StubServer;

/**
 * The backend stand-in (stubs/server) for tests. {@link TestServerListener} starts it once per test
 * JVM before any test and points the hosts setting (system property yb.server) at it, so YBClient,
 * the union-id SDK and the mini-game SDK all reach it. {@link #url()} starts one itself when the
 * tests run without that listener. Its state lives for the whole JVM: each test starts from a fresh
 * guest (no X-game-Token stored) or its own login.
 */
public final class TestServer {

    private TestServer() {
    }

    /** Base URL of the running stand-in (http://127.0.0.1:port), starting it if needed. */
    public static synchronized String url() {
        String url = System.getProperty(HostSetting.PROPERTY);
        if (url == null || url.isEmpty()) {
            try {
                url = StubServer.start().url();
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the stub server", e);
            }
            System.setProperty(HostSetting.PROPERTY, url);
        }
        return url;
    }

    /** Opens the store and drops the session token: the next call runs as a new guest. */
    public static void newGuest() {
        StoreImpl.getInstance().init(RuntimeEnvironment.getApplication());
        StoreImpl.getInstance().putString(YBClient.X_GAME_TOKEN, "1.1.1");
    }

    /** Runs one API call to its end on this thread and hands back what ResultCallback made of it. */
    public static <T> ResultConvert<T> call(Observable<YBResult<T>> request) {
        AtomicReference<ResultConvert<T>> result = new AtomicReference<>();
        request.blockingSubscribe(new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(ResultConvert.success(t));
            }

            @Override
            public void onFailed(int code, String msg) {
                result.set(ResultConvert.failure(code, msg));
            }
        });
        return result.get();
    }

    /**
     * For app code whose requests run on RxDispatcherTools.ioMain(): runs the main looper's posted work
     * until the condition holds (at most 10 s).
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stub server's reply");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The calls the stand-in received on a path (e.g. "game/login/v2"), decrypted: method, params, body. */
    public static JsonArray log(String path) {
        return JsonParser.parseString(plain("GET", "stub/log?path=" + path)).getAsJsonArray();
    }

    /**
     * Runs the main looper until the stand-in has had no new request for half a second, so the answers of
     * what a test's screens asked for arrive (and are saved) within that test, not in the next one.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        String last = plain("GET", "stub/log?count");
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            String now = plain("GET", "stub/log?count");
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the stand-in's calendar forward (sign-in days, daily tasks, wheel spins). */
    public static void advanceDays(int days) {
        plain("POST", "stub/clock?days=" + days);
    }

    /** Sets the coin balance of the user holding this token. */
    public static void setCoins(String token, int coins) {
        plain("POST", "stub/user?token=" + token + "&coinTotal=" + coins);
    }

    /** Sets the version code of the newest app build the stand-in offers (the seed has 4, the app's own). */
    public static void setNewestVersion(int versionCode) {
        plain("POST", "stub/upgrade?versionCode=" + versionCode);
    }

    /** While held, the stand-in keeps back its answers on a path (e.g. "AdsSwitch/GetSwitch"): a slow backend. */
    public static void hold(String path, boolean held) {
        plain("POST", "stub/hold?path=" + path + "&on=" + (held ? 1 : 0));
    }

    /** A plain (unencrypted) request to the stand-in; returns the body. */
    public static String plain(String method, String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + "/" + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
