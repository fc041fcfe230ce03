/*
 * Builds the monitoring JSON payloads for one image load. Its inputs are the business parameters
 * from the caller context's "business_params" extra, the image request and an extra JSON of load
 * results. Set imageRequest and extraObject before any lazy object is first read, because each
 * lazy value is computed once and then cached. The metric, category and extra objects each copy
 * chosen fields out of extraObject, and putCropInfo adds crop data shaped by which builder calls
 * it. etTrackObject merges all three into the category object itself, so reading it changes
 * slardarCategoryObject.
 */
package com.bytedance.ugc.dockerview.monitor

import android.graphics.Rect
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.net.TTCallerContext
import common.utils.json.ext.mergeJson
import common.utils.json.ext.parseSizePair
import org.json.JSONObject

class UgcImageMonitorParams(callerContext: TTCallerContext) {
    /**
     * Parsed in the constructor, so a "business_params" extra that is not valid JSON object text
     * makes JSONObject throw a JSONException here.
     */
    val businessParams =
        UgcImageMonitorBusinessParams.fromJson(JSONObject(callerContext.getExtra("business_params")))
    var imageRequest: ImageRequest? = null
    var extraObject: JSONObject? = null

    /**
     * Size fields from businessParams come first. The uri comes from the request when one is set,
     * and from extraObject's "uri" only when it is not.
     */
    val slardarMetricObject: JSONObject by lazy {
        JSONObject().apply {
            this.mergeJson(businessParams.toSizeJson())
            imageRequest?.let {
                this.put("uri", it.sourceUri.toString())
            }
            extraObject?.let { ext ->
                if (!this.has("uri")) {
                    this.put("uri", ext.opt("uri"))
                }
                // opt returns null for a missing key, and org.json's put with a null value removes
                // the key, so absent fields are left out rather than written as null.
                this.put("image_count", ext.opt("image_count"))
                this.put("file_size", ext.opt("file_size"))
                this.put("intended_image_size", ext.opt("intended_image_size"))
                this.put("applied_image_size", ext.opt("applied_image_size"))
                this.put("duration", ext.opt("duration"))
                this.put("queue_duration", ext.opt("queue_duration"))
                this.put("download_duration", ext.opt("download_duration"))
                this.put("decode_duration", ext.opt("decode_duration"))
                this.put("cache_seek_duration", ext.opt("cache_seek_duration"))
                this.put("err_code", ext.opt("err_code"))
                this.put("err_desc", ext.opt("err_desc"))
                this.putCropInfo(ext, "metric")
            }
        }
    }

    val slardarCategoryObject: JSONObject by lazy {
        JSONObject().apply {
            this.mergeJson(businessParams.toSceneJson())
            // is_cache is 0 only when is_request_network is the boolean true; a missing or
            // non-boolean value counts as cached (1).
            extraObject?.let { ext ->
                this.put("is_cache", if (ext.opt("is_request_network") == true) 0 else 1)
                val imageTypeFromResult = ext.optString("image_type")
                var imageTypeFromRequest = ""
                val uri = ext.optString("uri")
                if (uri.isNotBlank()) {
                    // The request type comes from the URI extension: drop the query, take the text
                    // after the last dot and lowercase it, so "a/b.WEBP?x=1" gives "webp". "awebp"
                    // must be tested before "webp" because it also ends with "webp". Extensions
                    // such as "jpg" give an empty string.
                    val uriWithoutQuery = uri.split("?").first()
                    if (uriWithoutQuery.contains(".")) {
                        val dotSplit = uriWithoutQuery.split(".")
                        if (dotSplit.size > 1) {
                            val ext = dotSplit.last().lowercase()
                            imageTypeFromRequest = when {
                                ext.endsWith("awebp") -> "awebp"
                                ext.endsWith("webp") -> "webp"
                                ext.endsWith("gif") -> "gif"
                                ext.endsWith("png") -> "png"
                                ext.endsWith("jpeg") -> "jpeg"
                                ext.endsWith("heif") -> "heif"
                                else -> ""
                            }
                        }
                    }
                }
                this.put("image_type", imageTypeFromResult)
                this.put("request_image_type", imageTypeFromRequest)
                // The value is 1 when the decoded format matches the request type. Animated WebP
                // needs "awebp", the four static WebP variants need "webp", and GIF, PNG, JPEG and
                // HEIF are compared with their format's fileExtension. Any other result format
                // gives 0.
                this.put(
                    "image_type_same_as_request",
                    if (imageTypeFromResult == DefaultImageFormats.WEBP_ANIMATED.name) {
                        if (imageTypeFromRequest == "awebp") 1 else 0
                    }
                    else if (imageTypeFromResult == DefaultImageFormats.WEBP_EXTENDED.name || imageTypeFromResult ==
                            DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA.name
                        || imageTypeFromResult ==
                            DefaultImageFormats.WEBP_LOSSLESS.name
                        || imageTypeFromResult == DefaultImageFormats.WEBP_SIMPLE.name
                    ) {
                        if (imageTypeFromRequest == "webp") 1 else 0
                    } else if (imageTypeFromResult == DefaultImageFormats.GIF.name)
                        if (imageTypeFromRequest == DefaultImageFormats.GIF.fileExtension) 1 else 0
                    else if (imageTypeFromResult == DefaultImageFormats.PNG.name)
                        if (imageTypeFromRequest == DefaultImageFormats.PNG.fileExtension) 1 else 0
                    else if (imageTypeFromResult == DefaultImageFormats.JPEG.name)
                        if (imageTypeFromRequest == DefaultImageFormats.JPEG.fileExtension) 1 else 0
                    else if (imageTypeFromResult == DefaultImageFormats.HEIF.name)
                        if (imageTypeFromRequest == DefaultImageFormats.HEIF.fileExtension) 1 else 0
                    else 0
                )
                this.put("biz_tag", ext.opt("biz_tag"))
                this.put("load_status", ext.opt("load_status"))
                this.put("fail_phase", ext.opt("fail_phase"))
                this.put("is_crop", ext.opt("isCrop"))
                // This overwrites the is_crop just put: the stored isCrop wins, and when it is
                // missing (read as -1) the flag falls back to needSmartCrop as 1 or 0.
                this.putCropInfo(ext, "category")
            }
        }
    }

    /**
     * Splits each size string into width and height, then adds their product and the height/width
     * ratio. The ratio is skipped when width is not positive, which avoids dividing by zero.
     */
    val slardarExtraObject: JSONObject by lazy {
        JSONObject().apply {
            extraObject?.let { ext ->
                put("heic_sys_first", ext.opt("heic_sys_first"))
                put("heic_custom_decoder", ext.opt("heic_custom_decoder"))
                ext.optString("intended_image_size", "")
                    .parseSizePair()?.let { (width, height) ->
                        put("intended_image_height", height)
                        put("intended_image_width", width)
                        put("intended_image_height_mult_width", width * height)
                        if (width > 0f) put("intended_image_height_div_width", height / width)
                    }
                ext.optString("applied_image_size", "")
                    .parseSizePair()?.let { (width, height) ->
                        put("applied_image_height", height)
                        put("applied_image_width", width)
                        put("applied_image_height_mult_width", width * height)
                        if (width > 0f) put("applied_image_height_div_width", height / width)
                    }
                this.putCropInfo(ext, "extra")
            }
        }
    }

    /**
     * No new object is built: the metric and extra objects are merged into the cached category
     * object. Reading this first therefore forces all three lazy values, and slardarCategoryObject
     * afterwards holds the merged keys.
     */
    val etTrackObject: JSONObject by lazy {
        slardarCategoryObject.apply {
            mergeJson(slardarMetricObject)
            mergeJson(slardarExtraObject)
        }
    }

    /**
     * slardarType selects what is added: "category" sets is_crop, "metric" adds the decode-region
     * fields, and "extra" or any other value adds nothing.
     */
    fun JSONObject.putCropInfo(extraObj: JSONObject, slardarType: String) {
        val crop = extraObj.optInt("isCrop", -1)
        when (slardarType) {
            "category" -> {
                if (crop == -1) this.put("is_crop", if (businessParams.needSmartCrop) 1 else 0)
                else this.put("is_crop", crop)
            }
            "metric" -> {
                // regionToDecode must be exactly four space-separated integers, taken as left,
                // top, right, bottom. For example, "10 20 110 220" gives origin (10, 20), width
                // 100 and height 200.
                extraObj.optString("regionToDecode").split(" ").let { list ->
                    if (list.size == 4 && list.all { it.toIntOrNull() != null })
                        Rect(
                            list[0].toInt(),
                            list[1].toInt(),
                            list[2].toInt(),
                            list[3].toInt()
                        )
                    else null
                }?.let {
                    this.put("crop_absolute_originx", it.left)
                    this.put("crop_absolute_originy", it.top)
                    this.put("crop_absolute_width", it.width())
                    this.put("crop_absolute_height", it.height())
                    // Relative values are written only when applied_image_size parses and both
                    // sides are positive; otherwise only the absolute fields remain. With an
                    // applied size of 200x400, the region above gives 0.05, 0.05, 0.5 and 0.5.
                    val appliedImageWidthHeight =
                        extraObj.optString("applied_image_size").parseSizePair() ?: return@let
                    if (!(appliedImageWidthHeight.first > 0f && appliedImageWidthHeight.second > 0f))
                        return@let
                    this.put("crop_originx", it.left / appliedImageWidthHeight.first)
                    this.put("crop_originy", it.top / appliedImageWidthHeight.second)
                    this.put("crop_width", it.width() / appliedImageWidthHeight.first)
                    this.put("crop_height", it.height() / appliedImageWidthHeight.second)
                }
            }
        }
    }

    /**
     * A cached read of businessParams.sceneType.
     */
    val sceneType by lazy { businessParams.sceneType }

    companion object
}
