/*
 * Marks a route method with its URIs and optional test URIs, kept at runtime.
 */
package com.ss.android.anywheredoor.core.router.annotation

import androidx.annotation.Keep

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@Keep
annotation class RouteUri(
    vararg val value: String,
    val testUri: Array<String> = []
)
