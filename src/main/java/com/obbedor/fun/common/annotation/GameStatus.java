/*
 * Lists the integer states of a game entry, from 0 for none through waiting, loading, pause,
 * complete and error to 6 for install; @IntDef lets lint reject other ints.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        GameStatus.NONE, GameStatus.WAITING, GameStatus.LOADING,
        GameStatus.PAUSE, GameStatus.COMPLETE, GameStatus.ERROR,
        GameStatus.INSTALL
})

@Retention(RetentionPolicy.CLASS)
public @interface GameStatus {
    int NONE = 0;
    int WAITING = 1;
    int LOADING = 2;
    int PAUSE = 3;
    int COMPLETE = 4;
    int ERROR = 5;
    int INSTALL = 6;
}
