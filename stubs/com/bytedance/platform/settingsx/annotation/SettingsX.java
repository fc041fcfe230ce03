// Stand-in for the vendor's settings X SDK: marks a settings interface served by settings X.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SettingsX {
    String value() default "";
}
