/*
 * Marks a function with one string value, and @Keep keeps it through code shrinking.
 */
package com.ss.android.anywheredoor.net.annotaion

import androidx.annotation.Keep

@Keep
@Target(AnnotationTarget.FUNCTION)
annotation class Headers(val value: String)
