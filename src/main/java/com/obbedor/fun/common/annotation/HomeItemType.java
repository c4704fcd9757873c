/*
 * Enumerates the home list item view types as the ints 0 to 9 for @IntDef checking.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        HomeItemType.dividerLine, HomeItemType.title, HomeItemType.littleGame,
        HomeItemType.gameVideo, HomeItemType.onlineStripes, HomeItemType.today_recommend,
        HomeItemType.ad, HomeItemType.ad_1, HomeItemType.ad_2,
        HomeItemType.littleGameStripes

})

@Retention(RetentionPolicy.CLASS)
public @interface HomeItemType {
    int dividerLine = 0;
    int title = 1;
    int littleGame = 2;
    // Declared out of order: littleGameStripes takes 9, after ad_2 = 8, so each value from 0 to 9
    // is used once.
    int littleGameStripes = 9;
    int gameVideo = 3;
    int onlineStripes = 4;
    int today_recommend = 5;
    int ad = 6;
    int ad_1 = 7;
    int ad_2 = 8;
}
