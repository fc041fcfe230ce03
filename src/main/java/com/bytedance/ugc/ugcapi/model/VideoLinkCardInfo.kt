package com.bytedance.ugc.ugcapi.model

import com.google.gson.annotations.SerializedName

/**
 * 视频超链卡片信息
 */
class VideoLinkCardInfo {
    /**
     * 链接地址
     */
    @SerializedName("url")
    private var url: String = ""

    /**
     * 跳转 schema
     */
    @SerializedName("schema")
    private var schema: String = ""

    /**
     * 视频 group 信息
     */
    @SerializedName("video_group")
    private var videoGroup: String = ""
}
