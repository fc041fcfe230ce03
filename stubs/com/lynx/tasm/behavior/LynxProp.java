// Stand-in for the Lynx renderer's prop annotation (com.lynx.tasm.behavior.LynxProp): names the
// style or attribute a UI setter handles, with its default value.
package com.lynx.tasm.behavior;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LynxProp {
    String name();

    int defaultInt() default 0;

    boolean defaultBoolean() default false;

    float defaultFloat() default 0f;
}
