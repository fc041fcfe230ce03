package com.ss.android.video.model

import android.text.TextUtils
import com.bytedance.common.utility.DigestUtils
import com.ss.ttvideoengine.model.VideoModel

/**
 * Parameters used to prepare a player before playback
 */
class PrepareData {
    var videoId: String? = ""  // Media id
    var engineVideoModel: VideoModel? = null
    var isAdVideo: Boolean = false  // Whether it is an ad video
    var url: String? = ""
    var key: String? = ""
    var localPath: String? = ""  // local path
    var codecType: String? = "h264"
    var loudness: Float = 0f  // loudness
    var peak: Float = 0f  // peak value
    var preRenderType: Int = 0
    var ready2Render: Boolean = true
    var playerTag: String? = ""
    var subTagPrefix: String? = ""
    var position:Int = -1

    /**
     * Key preference: non-empty videoId, else MD5 hex of a non-empty url, else position as text,
     * so "-1" when nothing was set.
     */
    fun getUniqueKey(): String? {
        return if (videoId != null && !TextUtils.isEmpty(videoId)) {
            videoId
        } else if (!TextUtils.isEmpty(url)) {
            DigestUtils.md5Hex(url)
        } else {
            position.toString()
        }
    }
}
