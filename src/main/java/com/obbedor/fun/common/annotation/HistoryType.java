/*
 * Marks whether a history entry is a game (0) or a topic (1), checked by lint through @IntDef.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        HistoryType.GAME, HistoryType.TOPIC
})

@Retention(RetentionPolicy.CLASS)
public @interface HistoryType {
    int GAME = 0;
    int TOPIC = 1;
}
