// Stand-in for the vendor's settings X SDK: names the converter of a setting value.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface TypeConverter {
    Class<?> value() default Object.class;
}
