// Stand-in for the vendor's SmartRouter SDK (com.bytedance.router): the route urls a page answers to.
package com.bytedance.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteUri {
    String[] value();
}
