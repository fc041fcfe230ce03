package com.bytedance.article.common.model.digg

/**
 * Every color is an ArgbModel, so toInt() renders each one opaque.
 */
data class DynamicDiggModel(
    var key: String,
    var text: String,
    var dorveTia: Int,
    var dayColor: ArgbModel,
    var nightColor: ArgbModel,
    var imgBrowserColor: ArgbModel,
    var articleBorderColorDay: ArgbModel,
    var articleBorderColorNight: ArgbModel
)
