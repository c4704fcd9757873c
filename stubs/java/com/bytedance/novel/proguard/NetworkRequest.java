/*
 * Stand-in for the novel SDK's network request: what the SDK's network proxy sends, and the callback
 * that gets the response on the main thread.
 */
package com.bytedance.novel.proguard;

import java.util.Map;

public final class NetworkRequest {
    public interface Callback {
        void onResponse(NetworkResponse response);
    }

    private final String url;
    private final String method;
    private final String data;
    private final String contentType;
    private final Map<String, String> headers;
    private final Callback callback;
    private final Object tag;

    public NetworkRequest(String url, String method, String data, String contentType, Map<String, String> headers,
                          Callback callback, Object tag) {
        this.url = url;
        this.method = method;
        this.data = data;
        this.contentType = contentType;
        this.headers = headers;
        this.callback = callback;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Callback getCallback() {
        return callback;
    }

    public Object getTag() {
        return tag;
    }
}
