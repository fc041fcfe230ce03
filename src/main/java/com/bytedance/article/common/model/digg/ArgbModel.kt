/*
 * ARGB colour parts; toInt packs red, green and blue into one opaque colour int.
 */
package com.bytedance.article.common.model.digg

import android.graphics.Color

data class ArgbModel(
        var alpha: Int = 255,
        var red: Int,
        var green: Int,
        var blue: Int
) {
    fun toInt() = Color.argb(255, red, green, blue)
}
