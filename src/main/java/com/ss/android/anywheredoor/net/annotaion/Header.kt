/*
 * Marks a value parameter with one string value, and @Keep keeps it through shrinking.
 */
package com.ss.android.anywheredoor.net.annotaion

import androidx.annotation.Keep

@Keep
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Header(val value: String)
