// Stand-in for the vendor's settings SDK: marks a getter of a local setting.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface LocalSettingGetter {
    String key() default "";

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0;

    float defaultFloat() default 0;

    String defaultString() default "";
}
