/*
 * Stand-in for the novel SDK's bridge: the answer of a bridge call (code 1 and the handler's data
 * and message; code 0 when the bridge could not call the handler). DEFAULT makes results:
 * toResult() carries no data.
 */
package com.bytedance.novel.proguard;

import org.json.JSONObject;

public final class BridgeResult {
    public static final BridgeResult DEFAULT = new BridgeResult(1, null, "success");

    private final int code;
    private final JSONObject data;
    private final String message;

    private BridgeResult(int code, JSONObject data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    static BridgeResult failure(String message) {
        return new BridgeResult(0, null, message);
    }

    public BridgeResult toResult() {
        return new BridgeResult(1, null, "success");
    }

    public BridgeResult toResult(JSONObject data) {
        return new BridgeResult(1, data, "success");
    }

    public BridgeResult toResult(JSONObject data, String message) {
        return new BridgeResult(1, data, message);
    }

    public int getCode() {
        return code;
    }

    /** The handler's data, or null. */
    public JSONObject getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"msg\":" + JSONObject.quote(message) + ",\"data\":" + data + "}";
    }
}
