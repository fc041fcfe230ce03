/*
 * Immutable bundle of business fields for one monitored image. It is built only through its
 * Builder, either directly or from a JSONObject via fromJson. Fields missing from the input keep
 * the Builder's defaults. toSceneJson and toSizeJson each write a separate subset of the fields to
 * a new JSONObject.
 */
package com.bytedance.ugc.dockerview.monitor

import org.json.JSONObject

class UgcImageMonitorBusinessParams private constructor(
    val sceneType: Int,
    val categoryName: String,
    val cellImageCount: Int,
    val originWidth: Int,
    val originHeight: Int,
    val enterFrom: String,
    val groupId: Long,
    val primaryKey: String,
    val isCoverage: Boolean,
    val needSmartCrop: Boolean,
    val imageServerType: Int,
    val index: Int,
    val layoutStyle: Int,
) {

    companion object {

        /**
         * Copies a key only when its stored value has exactly the expected boxed type. For
         * example, an Integer stored under group_id fails the Long cast. A Long stored under an
         * Int key also fails. In both cases the Builder default is kept. The primary key is read
         * from the camelCase key primaryKey.
         */
        fun fromJson(json: JSONObject): UgcImageMonitorBusinessParams {
            val builder = Builder()

            json.opt("scene_type")?.let { it as? Int }?.let { builder.sceneType = it }
            json.opt("category_name")?.let { it as? String }
                ?.let { builder.categoryName = it }
            json.opt("enter_from")?.let { it as? String }?.let { builder.enterFrom = it }
            json.opt("cell_image_count")?.let { it as? Int }
                ?.let { builder.cellImageCount = it }
            json.opt("origin_width")?.let { it as? Int }?.let { builder.originWidth = it }
            json.opt("origin_height")?.let { it as? Int }?.let { builder.originHeight = it }
            json.opt("group_id")?.let { it as? Long }?.let { builder.groupId = it }
            json.opt("primaryKey")?.let { it as? String }?.let { builder.primaryKey = it }
            json.opt("is_coverage")?.let { it as? Boolean }?.let { builder.coverage = it }
            json.opt("need_smart_crop")?.let { it as? Boolean }
                ?.let { builder.needSmartCrop = it }
            json.opt("image_server_type")?.let { it as? Int }
                ?.let { builder.imageServerType = it }
            json.opt("index")?.let { it as? Int }?.let { builder.index = it }
            json.opt("layout_style")?.let { it as? Int }?.let { builder.layoutStyle = it }

            return builder.build()
        }
    }

    /**
     * Writes the scene fields. Unset index and layout_style appear as -1.
     */
    fun toSceneJson(): JSONObject {
        val extObj = JSONObject()
        with(extObj) {
            put(
                "scene_type",
                sceneType
            )
            put(
                "category_name",
                categoryName
            )
            put(
                "enter_from",
                enterFrom
            )
            put(
                "index",
                index
            )
            put(
                "layout_style",
                layoutStyle
            )
        }
        return extObj
    }

    fun toSizeJson(): JSONObject {
        val extObj = JSONObject()
        with(extObj) {
            put(
                "origin_height",
                originHeight
            )
            put(
                "origin_width",
                originWidth
            )
            put(
                "cell_image_count",
                cellImageCount
            )
            // The ratio is written only for a positive width, which avoids dividing by zero. For
            // example, 1200 / 800 gives 1.5.
            if (originWidth > 0) {
                put(
                    "origin_height_div_width",
                    1.0f * originHeight / originWidth
                )
            }
        }
        return extObj
    }

    /**
     * Mutable defaults for every field: 0, empty strings and false, except cellImageCount (1) and
     * index and layoutStyle (-1).
     */
    class Builder {
        var sceneType: Int = 0
        var categoryName: String = ""
        var originWidth: Int = 0
        var originHeight: Int = 0
        var enterFrom: String = ""
        var cellImageCount: Int = 1
        var groupId: Long = 0
        var primaryKey: String = ""
        var coverage: Boolean = false
        var needSmartCrop: Boolean = false
        var imageServerType: Int = 0
        var index: Int = -1
        var layoutStyle: Int = -1

        /**
         * Arguments are positional in the constructor's order, not the order the properties are
         * declared. Reordering either side can silently swap fields of the same type.
         */
        fun build(): UgcImageMonitorBusinessParams {
            return UgcImageMonitorBusinessParams(
                sceneType, categoryName, cellImageCount, 
                originWidth, originHeight, enterFrom, 
                groupId, primaryKey, coverage, 
                needSmartCrop, imageServerType, 
                index, layoutStyle
            )
        }
    }

}
