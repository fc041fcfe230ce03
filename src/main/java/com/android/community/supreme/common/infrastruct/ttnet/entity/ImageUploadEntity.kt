/*
 * Gson model of the whole upload reply, holding the code, the message and the nested data block.
 */
package com.android.community.supreme.common.infrastruct.ttnet.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageUploadEntity(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var meesage: String,
    @SerializedName("data")
    var data: ImageUploadDataEntity
) : Serializable
