/*
 * Digg icon size constants plus a mutable model pairing key and text with day, night, browser and
 * border colours.
 */
package com.bytedance.article.common.model.digg

const val DIGG_ICON_SIZE_TOOLBAR = 72
const val DIGG_ICON_SIZE_NORMAL = 48
const val DIGG_ICON_SIZE_COMMENT = 69
const val DIGG_ICON_SIZE_RICHSPAN = 96

data class DynamicDiggModel(
    var key: String,
    var text: String,
    var dorveTia: Int,
    var dayColor: ArgbModel,
    var nightColor: ArgbModel,
    var imgBrowserColor: ArgbModel,
    var articleBorderColorDay: ArgbModel,
    var articleBorderColorNight: ArgbModel
) {
    /**
     * JvmField exposes id as a plain Java field; it is null until assigned.
     */
    @JvmField
    var id: String? = null
    @JvmField
    var disableDynamicDigg = false
}
