package com.bytedance.article.common.model.digg

/**
 * Passed as size to getIconPath, each value becomes the file name's size suffix, for example
 * "_72".
 */
const val DIGG_ICON_SIZE_TOOLBAR = 72
const val DIGG_ICON_SIZE_NORMAL = 48
const val DIGG_ICON_SIZE_COMMENT = 69
const val DIGG_ICON_SIZE_RICHSPAN = 96

class DynamicDiggModel {
    @JvmField
    var id: String? = null
    @JvmField
    var disableDynamicDigg = false

}
