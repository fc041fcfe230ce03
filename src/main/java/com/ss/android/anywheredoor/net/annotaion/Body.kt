/*
 * Marks a value parameter, carries no argument, and @Keep keeps it through code shrinking.
 */
package com.ss.android.anywheredoor.net.annotaion

import androidx.annotation.Keep

@Keep
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Body
