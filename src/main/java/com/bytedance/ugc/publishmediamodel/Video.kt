/*
 * Gson-mapped video record whose fields are all private with no accessors in the class; defaults
 * are zero size and duration, a null cover image and local path, an empty vid and cover_type, and
 * a time_stamp of -1.
 */
package com.bytedance.ugc.publishmediamodel

import com.google.gson.annotations.SerializedName

class Video{
    @SerializedName("height")
    private var height = 0

    @SerializedName("width")
    private var width = 0

    @SerializedName("cover_type")
    private var cover_type = ""

    @SerializedName("duration")
    private var duration = 0.toDouble()

    // 本地的视频封面
    @SerializedName("cover_image")
    private var cover_image:Image?= null

    @SerializedName("local_path")
    private var local_path:String? = null

    // 视频的id
    @SerializedName("vid")
    private var vid: String? = ""

    @SerializedName("time_stamp")
    private var time_stamp:Long = -1
}
