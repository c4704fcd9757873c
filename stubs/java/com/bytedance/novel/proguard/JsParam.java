/*
 * Stand-in for the novel SDK's bridge annotations: a handler parameter filled from the call's
 * parameter of that name (defaultLong when a long parameter is absent).
 */
package com.bytedance.novel.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsParam {
    String value();

    boolean required() default false;

    long defaultLong() default 0L;
}
