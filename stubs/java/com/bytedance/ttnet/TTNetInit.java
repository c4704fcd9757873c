/*
 * Stand-in for the ttnet network SDK (com.bytedance.ttnet): the content SDKs' HTTP client. init loads
 * the host app's ITTNetDepend (com.bytedance.pangrowth.ttnet.TTNetDependImpl, by name, as the SDK
 * does); the API host is the depend's prefix + host suffix, and every request carries the depend's
 * app id as "aid". Requests go through the hosts setting (yb.server), so runs and tests reach the
 * server stand-in on this machine.
 */
package com.bytedance.ttnet;

import android.app.Application;
import android.net.Uri;

import com.eldatix.yblib.network.HostSetting;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class TTNetInit {
    static final String DEPEND_CLASS = "com.bytedance.pangrowth.ttnet.TTNetDependImpl";

    private static volatile ITTNetDepend depend;

    private TTNetInit() {
    }

    /** An HTTP answer: status (0 when none came) and body. */
    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public static void init(Application application) throws ReflectiveOperationException {
        depend = (ITTNetDepend) Class.forName(DEPEND_CLASS).getMethod("getInstance", Application.class)
                .invoke(null, application);
    }

    public static ITTNetDepend getTTNetDepend() {
        return depend;
    }

    /** e.g. https://ib.snssdk.com */
    public static String apiHost() {
        return "https://" + depend.getApiIHostPrefix() + depend.getHostSuffix();
    }

    /** Runs one request on the calling thread; a request that gets no answer gives status 0. */
    public static Response execute(String method, String url, String body, String contentType, Map<String, String> headers) {
        String target = HostSetting.url(Uri.parse(url).buildUpon()
                .appendQueryParameter("aid", String.valueOf(depend.getAppId())).build().toString());
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(target).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (!"GET".equals(method)) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) {
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            String text = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (in != null) {
                in.close();
            }
            return new Response(code, text);
        } catch (Exception e) {
            return new Response(0, null);
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
