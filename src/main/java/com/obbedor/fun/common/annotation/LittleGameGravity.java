/*
 * Allows only 0, 1 or 2 for little game alignment (start, center or end), checked by lint.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        LittleGameGravity.START, LittleGameGravity.CENTER, LittleGameGravity.END
})

@Retention(RetentionPolicy.CLASS)
public @interface LittleGameGravity {
    int START = 0;
    int CENTER = 1;
    int END = 2;
}
