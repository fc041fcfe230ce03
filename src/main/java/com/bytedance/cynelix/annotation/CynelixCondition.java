/*
 * Marker annotation with no members, allowed only on fields and kept in class files but not
 * visible at runtime.
 */
package com.bytedance.cynelix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface CynelixCondition {
}
