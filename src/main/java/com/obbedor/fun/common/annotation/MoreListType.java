/*
 * Tells a more-list whether it shows ads (0) or propaganda items (1), as an @IntDef.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        MoreListType.AD_TYPE, MoreListType.PROPAGANDA
})

@Retention(RetentionPolicy.CLASS)
public @interface MoreListType {
    int AD_TYPE = 0;
    int PROPAGANDA = 1;
}
