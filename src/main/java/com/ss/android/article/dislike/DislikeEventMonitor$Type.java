/*
 * Declares a memberless annotation that the compiler discards after compilation.
 */
package com.ss.android.article.dislike;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DislikeEventMonitor$Type {
}
