// Stand-in for the vendor's JS bridge SDK: marks a parameter read from the call's JSON by name.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value() default "";

    boolean required() default false;

    String defaultString() default "";

    int defaultInt() default 0;

    long defaultLong() default 0;

    boolean defaultBoolean() default false;
}
