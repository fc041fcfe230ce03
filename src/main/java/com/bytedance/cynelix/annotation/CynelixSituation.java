/*
 * Marker annotation with no members, allowed only on types and kept in class files but not at
 * runtime.
 */
package com.bytedance.cynelix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface CynelixSituation {
}
