/*
 * Declares a member-less marker annotation that is discarded after compilation.
 */
package com.bytedance.article.common.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RichTextDataConstants$LinkTypeString {
}
