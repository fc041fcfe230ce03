package com.bytedance.ugc.ugcapi.wttvideo

// Wtt短视频 的 article Layout 类型
enum class UgcWttVideoLayoutType {
    POST_U12,
    POST_U15,
    REPOST_U12,
    REPOST_u13,
    POST_DETAIL,
    REPOST_DETAIL;

    /**
     * The empty companion object lets extension members be declared on the type itself.
     */
    companion object

}
