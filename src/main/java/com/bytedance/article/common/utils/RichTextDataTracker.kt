/*
 * Declares a marker annotation that is kept only in source, not in compiled classes.
 */
package com.bytedance.article.common.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class RichTextDataTracker {

    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceFrom

}
