/*
 * Member-less marker allowed on fields and methods, kept only in source and shown in Javadoc.
 */
package com.bytedance.news.ad.api.domain;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface JSONKey {}
