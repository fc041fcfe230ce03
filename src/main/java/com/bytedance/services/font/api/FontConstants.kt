/*
 * Holds the font size preference levels, ordered from 0 to 4.
 */
package com.bytedance.services.font.api

object FontConstants {
    //正常字号
    val FONT_SIZE_NORMAL = 0
    //小号字体
    var FONT_SIZE_SMALL = 1
        private set
    //大号字体
    var FONT_SIZE_LARGE = 2
        private set
    //超大号字体
    var FONT_SIZE_EXTRA_LARGE = 3
        private set
    //最大号字体
    var FONT_SIZE_EXTRA_LARGE_LARGE = 4
        private set

    /**
     * Set to 4 at initialization; it is the upper bound of a valid stored preference.
     */
    var MAX_FONT_SIZE_PREF = FONT_SIZE_EXTRA_LARGE_LARGE
        private set

}
