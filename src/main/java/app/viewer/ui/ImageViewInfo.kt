/*
 * Serializable pairing of a view's attributes with a fitted-to-screen width/height ratio.
 */
package app.viewer.ui

import cn.lorrarex.android.toolkit.core.view.ViewAttrs
import java.io.Serializable

data class ImageViewInfo(val viewAttrs: ViewAttrs = ViewAttrs()) : Serializable {
    /**
     * 长图直接适应屏幕后的宽高比, 初始化为1
     */
    var scaledViewWhRadio = 1f
    /**
     * True only for a positive-sized view whose ratio has moved off the default 1.
     */
    val canScale: Boolean
        get() = viewAttrs.width > 0 && viewAttrs.height > 0 && scaledViewWhRadio != 1f
}
