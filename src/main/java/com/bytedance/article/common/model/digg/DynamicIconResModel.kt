/*
 * Builds an icon file path by appending key and state suffixes to dirPath without adding a
 * separator; for example, digg, night and size 36 give dirPath + key + "_digg_night_36.png".
 */
package com.bytedance.article.common.model.digg

data class DynamicIconResModel(var key: String, var dirPath: String, var dynamicDiggModel: DynamicDiggModel){
    fun getIconPath(isNight: Boolean, digg: Boolean, size: Int) = buildString {
        append(dirPath)
        append(key)//图标特征key

        if (digg) {
            append("_digg")
        } else {
            append("_undigg")
        }//图标属性：点赞|非点赞
        if (isNight) {
            append("_night")
        }//图标属性：夜间模式
        append('_').append(size)//图标属性：大小

        append(".png")
    }
}
