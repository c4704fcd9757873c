package com.eldatix.yblib.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request object: the non-empty values except "sign" itself, sorted by key and joined as
 * k=v&amp;k=v, then "&amp;key=" and the sign key, MD5 in upper-case hex. The backend recomputes it
 * from the JSON body it receives.
 */
public class SignUtil {

    public static final String SIGN_KEY = "YOUR_API_SIGN_KEY";

    public static String createSign(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            if ("sign".equals(entry.getKey()) || value == null || String.valueOf(value).isEmpty()) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(value).append('&');
        }
        builder.append("key=").append(SIGN_KEY);
        return EncryptUtils.encryptMD5ToString(builder.toString());
    }
}
