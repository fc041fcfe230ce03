/*
 * Gson model for an image upload's data block, mapping snake_case JSON keys to the image's uri,
 * url, width, height, format and size.
 */
package com.android.community.supreme.common.infrastruct.ttnet.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageUploadDataEntity(
    @SerializedName("image_uri")
    var imageUri: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("image_width")
    var imageWidth: Int,
    @SerializedName("image_height")
    var imageHeight: Int,
    @SerializedName("image_format")
    var imageFormat: String,
    @SerializedName("image_size")
    var imageSize: Int
) : Serializable
