package com.bytedance.ugc.glue.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a setting for the settings debug list: desc names it, bool marks an on/off switch.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UGCRegSettings {
    String desc() default "";

    boolean bool() default false;
}
