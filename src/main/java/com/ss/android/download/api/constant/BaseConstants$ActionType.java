/*
 * Empty marker annotation, retained in source only, not in class files.
 */
package com.ss.android.download.api.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseConstants$ActionType {

}
