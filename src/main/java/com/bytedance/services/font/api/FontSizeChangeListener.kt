package com.bytedance.services.font.api

/**
 * Told when the user picks another font size (the new IFontService.fontSizePref).
 */
interface FontSizeChangeListener {
    fun onFontSizeChanged(fontSize: Int)
}
