package com.eldatix.yblib.utils;

import java.util.Random;

public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** A random number from 10000 to 99999 as text (shown as a "playing" count). */
    public static String getGuid() {
        return String.valueOf(10000 + RANDOM.nextInt(90000));
    }
}
