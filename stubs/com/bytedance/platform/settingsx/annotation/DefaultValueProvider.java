// Stand-in for the vendor's settings X SDK: names the default value provider of a setting.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface DefaultValueProvider {
    Class<?> value() default Object.class;
}
