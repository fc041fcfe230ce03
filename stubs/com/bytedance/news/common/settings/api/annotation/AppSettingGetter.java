// Stand-in for the vendor's settings SDK: marks a getter of a server setting.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AppSettingGetter {
    String key() default "";
    boolean defaultBoolean() default false;
    String defaultString() default "";

    String desc() default "";

    String owner() default "";

    boolean isSticky() default false;
}
