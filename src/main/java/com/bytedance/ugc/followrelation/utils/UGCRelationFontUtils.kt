/*
 * Reads the font scale from the application context's configuration, falling back to 1 when
 * anything is null or the scale isn't positive.
 */
package com.bytedance.ugc.followrelation.utils

import android.content.Context

object UGCRelationFontUtils {

    @JvmStatic
    fun getFontScale(context: Context?): Float {
        val bdFontScale =
            context?.applicationContext?.resources?.configuration?.fontScale ?: 1F

        val upperScale = bdFontScale
        // 缩放值不大于0时按1处理
        return if (upperScale > 0) upperScale else 1F
    }
}
