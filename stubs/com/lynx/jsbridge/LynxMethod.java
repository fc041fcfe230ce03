// Stand-in for the Lynx JS bridge method annotation (com.lynx.jsbridge.LynxMethod).
package com.lynx.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LynxMethod {
}
