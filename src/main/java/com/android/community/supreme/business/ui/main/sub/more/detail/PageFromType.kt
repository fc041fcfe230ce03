/*
 * Declares a memberless annotation kept at runtime, so reflection can read it.
 */
package com.android.community.supreme.business.ui.main.sub.more.detail

@Retention(AnnotationRetention.RUNTIME)
annotation class PageFromType
