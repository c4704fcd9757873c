/*
 * Holds either a successful payload or a failure code and message, and hands the matching one to a
 * ResultCovertCallback. The success flag is fixed when the object is built. The setters can change
 * the data, code or message, but not which branch handleConvertResult takes.
 */
package com.eldatix.yblib.network;

import androidx.annotation.NonNull;

public final class ResultConvert<T> {
    public T data;
    /**
     * Final, so a failure object can never later report success.
     */
    public final boolean success;
    public int code;
    public String message;

    public ResultConvert(T data) {
        this.success = true;
        this.data = data;
    }


    public ResultConvert(int code, String message) {
        this.success = false;
        this.code = code;
        this.message = message;
    }

    public static <T> ResultConvert<T> failure(int code, String message) {
        return new ResultConvert<>(code, message);
    }

    public static <T> ResultConvert<T> success(T data) {
        return new ResultConvert<>(data);
    }

    public void handleConvertResult(@NonNull ResultCovertCallback<T> callBack) {
        // For example, failure(404, "x").handleConvertResult(cb) calls cb.onFailed(404, "x"), and
        // success(d) calls cb.onSuccess(d).
        if (success) {
            callBack.onSuccess(data);
        } else {
            callBack.onFailed(code, message);
        }
    }


    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Receives exactly one of the two calls from handleConvertResult.
     */
    public interface ResultCovertCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String msg);
    }
}
