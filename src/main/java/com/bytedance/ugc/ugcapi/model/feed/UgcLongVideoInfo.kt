/*
 * Holds a long video's group id, label, title, description, cover image and schema, which Gson
 * fills by field name from the annotated JSON keys; each field stays null when its key is absent.
 */
package com.bytedance.ugc.ugcapi.model.feed

import com.google.gson.annotations.SerializedName
import com.ss.android.image.Image

import java.io.Serializable

class UgcLongVideoInfo : Serializable {

    @SerializedName("video_gid")
    private val videoGid: Long? = null

    @SerializedName("label")
    private val label: String? = null

    @SerializedName("title")
    private val title: String? = null

    @SerializedName("describe")
    private val describe: String? = null

    @SerializedName("cover_image")
    private val coverImage: Image? = null

    @SerializedName("schema")
    private val schema: String? = null
}
