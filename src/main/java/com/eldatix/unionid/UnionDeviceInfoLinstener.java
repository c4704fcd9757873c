package com.eldatix.unionid;

import okhttp3.Interceptor;

/**
 * What the host app supplies to the union-id client: product ids, channel and version, the AES key
 * for request encryption, the two backend hosts (union id, server time) and the interceptor that
 * encrypts the server-time call.
 */
public interface UnionDeviceInfoLinstener {

    String aeskey();

    String coid();

    String ncoid();

    String channelId();

    String verName();

    String verCode();

    String uidHost();

    String host();

    Interceptor EncryInterceptor();
}
