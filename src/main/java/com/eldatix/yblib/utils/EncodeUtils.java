package com.eldatix.yblib.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Random;

/**
 * The _tid/_sign pair of the common request parameters: a fresh id (milliseconds and six random
 * digits) and the lower-case MD5 of the id followed by the sign key, which the backend checks.
 */
public class EncodeUtils {

    private static final Random RANDOM = new Random();

    public static String getTid() {
        return System.currentTimeMillis() + String.format("%06d", RANDOM.nextInt(1000000));
    }

    public static String getSign(String tid) {
        return EncryptUtils.encryptMD5ToString(tid + SignUtil.SIGN_KEY).toLowerCase();
    }
}
