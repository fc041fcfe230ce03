/*
 * Nests a deprecated, source-only Process annotation inside an empty class.
 */
package com.tt.android.qualitystat.constants

import kotlin.annotation.AnnotationRetention

/**
 * 用户行为分组
 */
class UserProcess {
    @Retention(AnnotationRetention.SOURCE)
    @Deprecated("")
    annotation class Process
}
