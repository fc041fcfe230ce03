/*
 * Names the URI query parameter that a route method argument binds to.
 */
package com.ss.android.anywheredoor.core.router.annotation

import androidx.annotation.Keep

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
@Keep
annotation class Query(val value: String)
