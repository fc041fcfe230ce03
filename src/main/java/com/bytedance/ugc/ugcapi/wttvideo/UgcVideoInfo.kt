package com.bytedance.ugc.ugcapi.wttvideo

import com.google.gson.annotations.SerializedName
import com.ss.android.image.Image

// 时效视频信息属性， TTPost 的字段
data class UgcVideoInfo(
    @field:SerializedName("vid")
    val videoId: String?,
    @field:SerializedName("play_auth_token")
    val playAuthToken: String?,
    @field:SerializedName("play_biz_token")
    val playBizToken: String?,
    @field:SerializedName("video_play_info")
    val videoPlayInfo: String?,
    @field:SerializedName("duration")
    val duration: Float,
    @field:SerializedName("u12_cover_image")
    val u12CoverImage: Image?,
    @field:SerializedName("u15_cover_image")
    val u15CoverImage: Image?,
    @field:SerializedName("detail_cover_image")
    val detailCoverImage: Image?
)
