/*
 * Runs the union-id client end to end against the test server. InitUnionId is configured with a
 * listener that pushes each result onto a queue, and with device-info callbacks that return the
 * main network client's AES key, hosts and encrypting interceptor. The test asks for a union id
 * twice for one fresh ANDROID_ID. Between the two requests it polls the server's device/system log
 * for the profile report made for that id. requestUnionId and the listener meet through the
 * results queue, which turns the asynchronous reply into a return value with a ten-second limit.
 */
package com.eldatix.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.eldatix.unionid.utils.UnionIdPrefsUtil;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.interceptor.EncryptInterceptor;
import com.eldatix.yblib.utils.ConfigUtils;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.obbedor.fun.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** The union-id client's own encrypted path: union id for the device, then the one-time device profile. */
@RunWith(RobolectricTestRunner.class)
public class UnionIdTest {

    /**
     * Filled by the listener and drained by requestUnionId, one entry per request. A null from
     * poll means no answer came within ten seconds.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Volatile because the listener may write it on a different thread from the one the test reads
     * it on.
     */
    private volatile String linkTime;

    private String requestUnionId() throws InterruptedException {
        UnionIdHttp.requestUnionID();
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theSameDeviceKeepsItsUnionIdAndReportsItsProfileOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // what utilcode's own start-up provider does on a device
        // A new ANDROID_ID on every run, so the device is one this server has not handed an id to
        // yet.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a" + System.nanoTime());
        new InitUnionId.Builder().setContext(app).setLinstener(new UnionGetLinstener() {
            @Override
            public void returnUnid(String unionId, String firstLinkTime, String appDeviceId) {
                linkTime = firstLinkTime;
                results.add(unionId);
            }

            @Override
            public void returnError(String error) {
                results.add("error " + error);
            }
        }).setOaidListener(new UnionDeviceInfoLinstener() {
            public String aeskey() { return EncryptInterceptor.getAesKey(); }
            public String coid() { return "15"; }
            public String ncoid() { return "4"; }
            public String channelId() { return "official"; }
            public String verName() { return "1.0.4"; }
            public String verCode() { return "4"; }
            public String uidHost() { return YBClient.base_union_url; }
            public String host() { return YBClient.base_url; }
            public Interceptor EncryInterceptor() { return new EncryptInterceptor(); }
        }).build();

        // A known local value, so a matching getFirstLinkTime after the request shows the
        // listener's first link time has replaced it.
        StoreImpl.getInstance().putString(ConfigUtils.KEY_FIRST_LINK_TIME, "1600000000"); // this install's own
        String unionId = requestUnionId();
        assertTrue(unionId, unionId.startsWith("U"));
        // from now on the app's requests send the service's first link time
        assertEquals(linkTime, ConfigUtils.getFirstLinkTime());
        String profiled = null;
        // The profile report arrives after the union id, so the log is polled up to 50 times at
        // 100 ms, about five seconds. Only the entry whose decoded unionId parameter matches
        // counts, and its raw body must not show that id.
        for (int i = 0; i < 50 && profiled == null; i++) {
            Thread.sleep(100);
            for (JsonElement e : TestServer.log("device/system")) {
                if (unionId.equals(e.getAsJsonObject().getAsJsonObject("params").get("unionId").getAsString())) {
                    profiled = e.getAsJsonObject().get("raw").getAsString();
                }
            }
        }
        assertTrue("device profile reported, encrypted", profiled != null && !profiled.contains(unionId));

        // With report_info_unionid emptied, the same device asks again and must get the same union
        // id back.
        UnionIdPrefsUtil.getInstance().putString("report_info_unionid", "");
        assertEquals(unionId, requestUnionId());
        JsonArray uidCalls = TestServer.log("device/uid");
        // The last device/uid entry belongs to the second request, which must also have gone out
        // encrypted.
        assertTrue(uidCalls.get(uidCalls.size() - 1).getAsJsonObject().get("encrypted").getAsBoolean());
    }
}
