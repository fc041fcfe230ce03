/*
 * Declares a source-only marker annotation, discarded before compiled classes are produced.
 */
package com.android.community.supreme.business.ui.main.bottombar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class TabName
