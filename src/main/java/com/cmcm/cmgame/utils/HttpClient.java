/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client with a 10 s connect
 * and 15 s read timeout, and reduces each outcome to a body string or a throwable. get builds the
 * query from a map and post takes a ready body. Both hand off to enqueue, which turns transport
 * failures, non-2xx replies and body-read errors into onError. A bad URL is reported through
 * onError at once, on the caller's thread, before any network call.
 */
package com.cmcm.cmgame.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 小游戏 SDK 的网络请求：异步 GET / POST，结果在 OkHttp 的线程上回调
 */
public final class HttpClient {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface Callback {
        void onSuccess(String body);

        void onError(Throwable e);
    }

    /** GET with the params as query parameters (null for none). */
    public static void get(String url, Map<String, Object> params, Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError(new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Entries with a null value are dropped rather than sent as the text null. Other
                // values go through String.valueOf, so the Integer 5 is sent as 5.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    public static void post(String url, RequestBody body, Callback callback) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparsable URL, and
            // catching it turns that into an onError call.
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        enqueue(request, callback);
    }

    /** A reply other than 2xx is an error. */
    private static void enqueue(Request request, final Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, releasing the connection.
                try (ResponseBody body = response.body()) {
                    // The body is read before the status check, so an error carries the server's
                    // text, e.g. HTTP 404 followed by the reply page.
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        callback.onError(new IOException("HTTP " + response.code() + " " + text));
                        return;
                    }
                    callback.onSuccess(text);
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
