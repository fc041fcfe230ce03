/*
 * Source-retention marker annotation for font style values; it is not present at runtime.
 */
package com.ss.android.ugc.detail.detail.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FontUtils$FontStyle {
}
