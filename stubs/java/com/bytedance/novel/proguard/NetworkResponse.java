/*
 * Stand-in for the novel SDK's network response: HTTP status (0 when no answer came) and body.
 */
package com.bytedance.novel.proguard;

public final class NetworkResponse {
    private final int code;
    private final String body;

    public NetworkResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
