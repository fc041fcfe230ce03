/*
 * A Serializable holder for a video's duration and its optional image info.
 */
package com.bytedance.ugc.ugcapi.publish

import com.ss.android.image.model.ImageInfo

import java.io.Serializable

class VideoInfo : Serializable {
    /**
     * 视频时长
     */
    var duration: Int = 0

    var imageInfo: ImageInfo? = null

}
