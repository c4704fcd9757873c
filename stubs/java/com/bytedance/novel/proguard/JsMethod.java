/*
 * Stand-in for the novel SDK's bridge annotations (com.bytedance.novel, a vendor SDK no registry
 * serves): marks a handler method as the bridge method(s) named in value. SYNC methods return their
 * BridgeResult; ASYNC ones answer later through the BridgeContext.
 */
package com.bytedance.novel.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String[] value();

    String sync() default "SYNC";

    String privilege() default "public";
}
