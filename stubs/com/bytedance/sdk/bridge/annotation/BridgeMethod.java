// Stand-in for the vendor's JS bridge SDK: marks a method that JavaScript calls by name.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value() default "";

    String privilege() default "public";

    String sync() default "ASYNC";
}
