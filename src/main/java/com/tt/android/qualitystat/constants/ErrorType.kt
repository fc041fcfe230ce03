/*
 * Nests a deprecated, source-only Type annotation inside an empty class.
 */
package com.tt.android.qualitystat.constants

import kotlin.annotation.AnnotationRetention

/**
 * 错误分类
 */
class ErrorType {
    @Retention(AnnotationRetention.SOURCE)
    @Deprecated("")
    annotation class Type
}
