package com.bytedance.article.common.ui.richtext.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a RichContent field whose entries become spans; parserType is the span dealer that makes them.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SpanAnnotation {
    Class<?> parserType();
}
