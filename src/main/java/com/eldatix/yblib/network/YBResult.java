/*
 * Generic holder for one backend reply. The type parameter fixes what data holds for each call,
 * while code, status and message sit beside it as sent.
 */
package com.eldatix.yblib.network;

/**
 * Envelope of every main-backend reply: {"code":"200","status":200,"message":"..","data":..}.
 */
public class YBResult<T> {

    public String code;
    public int status;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
