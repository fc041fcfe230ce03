package com.bytedance.cynelix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a factor class of the strategy engine; like CynelixSituation, seen at compile time only.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface CynelixFactor {
}
