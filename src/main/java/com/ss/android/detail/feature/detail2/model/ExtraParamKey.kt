/*
 * A marker annotation that is kept only in source and dropped at compile time.
 */
package com.ss.android.detail.feature.detail2.model

@Retention(AnnotationRetention.SOURCE)
annotation class ExtraParamKey
