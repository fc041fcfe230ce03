package com.ss.android.lorvetra.message.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view method that a page's script may call (show, hide, update, play, ...), as JsViewBridge
 * and VideoView2 declare them.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptMethod {
}
