/*
 * Produces a rating from a shared Random: the fixed 3.8 for seeds below 0.7, otherwise the seed
 * scaled by 5.
 */
package com.eldatix.yblib.utils;

import java.util.Random;

/*
 * 有百分之七十概率返回3.8分，否则返回[0,5)之间的随机分（实际不低于3.5）
 */
public final class RatingBarNumber {

    public static Random random = new Random();

    public static float randomRatingNumber() {
        float seed = random.nextFloat();
        if (seed < 0.7) {
            return (float) 3.8;
        } else {
            // The seed is at least 0.7 here; for example, 0.9 gives 4.5.
            return seed *= 5;
        }
    }
}
