package com.eldatix.unionid;

/**
 * Result of the union-id request: the id with its first link time and app device id, or an error
 * tag such as "no_cache_info" or "request_fail_error_on_response".
 */
public interface UnionGetLinstener {

    void returnUnid(String unionId, String firstLinkTime, String appDeviceId);

    void returnError(String error);
}
