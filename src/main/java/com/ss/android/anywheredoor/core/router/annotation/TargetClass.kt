/*
 * Names, at runtime, the class that a route method leads to.
 */
package com.ss.android.anywheredoor.core.router.annotation

import androidx.annotation.Keep
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@Keep
annotation class TargetClass(
    val value: KClass<*>
)
