/*
 * Restricts a game type int to 1, 2 or 3 through @IntDef; 0 is not an allowed value.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        GameType.ONLINE, GameType.LITTLE, GameType.H5
})

@Retention(RetentionPolicy.CLASS)
public @interface GameType {
    //online
    int ONLINE = 1;
    //little
    int LITTLE = 2;
    //h5
    int H5 = 3;
}
