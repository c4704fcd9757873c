package com.cmcm.cmgame.utils;

import java.util.Random;

/**
 * 随机数工具
 */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    /** 0 (inclusive) to bound (exclusive). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** min (inclusive) to max (exclusive). */
    public static int nextIntInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
