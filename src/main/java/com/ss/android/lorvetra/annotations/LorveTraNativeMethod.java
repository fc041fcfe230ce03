package com.ss.android.lorvetra.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a method of a native module that pages can call; NativeModuleRegistry reads it at run time. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LorveTraNativeMethod {
    String name();
}
