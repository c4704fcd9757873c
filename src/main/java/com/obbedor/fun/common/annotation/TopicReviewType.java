/*
 * Separates normal topic review items (0) from ad items (1) through an @IntDef check.
 */
package com.obbedor.fun.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TopicReviewType.normal, TopicReviewType.ad})

@Retention(RetentionPolicy.CLASS)
public @interface TopicReviewType {
    int normal = 0;
    int ad = 1;
}
