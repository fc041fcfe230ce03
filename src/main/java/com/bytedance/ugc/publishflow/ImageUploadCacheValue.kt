/*
 * One cache entry: the uploaded image, the isOrigin flag, a timestamp and the file sign, each
 * under a fixed JSON name. Reading image before it is set throws.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.ugc.publishmediamodel.Image
import com.google.gson.annotations.SerializedName

class ImageUploadCacheValue() {
    @SerializedName("image")
    private lateinit var image: Image

    @SerializedName("isOrigin")
    private var isOrigin = false

    @SerializedName("ts")
    private var ts: Long = 0L

    @SerializedName("sign")
    private var sign: ImageUniSign? = null
}
