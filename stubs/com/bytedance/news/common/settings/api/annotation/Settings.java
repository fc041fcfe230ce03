// Stand-in for the vendor's settings SDK: names the storage of a settings interface.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Settings {
    String storageKey() default "";

    Class<?>[] migrations() default {};
}
