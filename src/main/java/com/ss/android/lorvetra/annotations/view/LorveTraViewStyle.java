package com.ss.android.lorvetra.annotations.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view setter as the handler of one style property; ViewStyleRegistry reads it at run time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LorveTraViewStyle {
    String value();
    boolean defaultBoolean() default false;
    int defaultInt() default 0;
    long defaultLong() default 0L;
    double defaultDouble() default 0.0;
    float defaultFloat() default 0f;
    String defaultString() default "";
}
