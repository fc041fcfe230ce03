// Stand-in for the vendor's service manager SDK: marks the static method that yields a service implementation.
package com.bytedance.news.common.service.manager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceImplFactory {
}
