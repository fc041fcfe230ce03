/*
 * Gson-mapped, serializable cover image with url, uri and an integer style; strings default to
 * empty and style to zero.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class PostAttachCardCoverImage(
    @SerializedName("url") var url: String? = "",
    @SerializedName("uri") var uri: String? = "",
    @SerializedName("image_style") var imageStyle: Int = 0
) : Serializable
