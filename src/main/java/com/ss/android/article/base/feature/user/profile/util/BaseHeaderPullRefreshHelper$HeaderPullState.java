/*
 * An empty marker annotation with source retention, so it is not kept in class files or visible at
 * runtime.
 */
package com.ss.android.article.base.feature.user.profile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseHeaderPullRefreshHelper$HeaderPullState {}
