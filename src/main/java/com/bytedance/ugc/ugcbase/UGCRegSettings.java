/*
 * Deprecated marker annotation for fields, kept at runtime and declaring no elements.
 */
package com.bytedance.ugc.ugcbase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Deprecated
public @interface UGCRegSettings {
}
