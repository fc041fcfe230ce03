/*
 * Read-only fields preset to null, false and null, plus an empty Builder class.
 */
package com.bytedance.ugc.utility.utils

class AccessibilityOptions {
    @JvmField
    val description: String? = null

    @JvmField
    val focusable: Boolean = false

    @JvmField
    val hint: CharSequence? = null

    class Builder
}
