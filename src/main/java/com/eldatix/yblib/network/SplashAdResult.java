package com.eldatix.yblib.network;

/**
 * Envelope of the ad-backend replies: {"status":200,"detail":..}.
 */
public class SplashAdResult<T> {

    public int status;
    public T detail;

    public int getStatus() {
        return status;
    }

    public T getDetail() {
        return detail;
    }
}
