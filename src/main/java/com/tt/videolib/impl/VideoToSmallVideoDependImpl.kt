/*
 * Satisfies IVideoToSmallVideoDepend with inert members: a default VideoToSmallVideoParams that
 * callers may replace, a null video size, and empty reset, player, cover and resume methods.
 */
package com.tt.videolib.impl

import android.view.View
import video.smallvideo.VideoToSmallVideoParams
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend

class VideoToSmallVideoDependImpl : IVideoToSmallVideoDepend {
    override var params: VideoToSmallVideoParams = VideoToSmallVideoParams()

    /**
     * Null means no size is known to callers.
     */
    override fun getVideoSize(): Pair<Int, Int>? {
        return null
    }

    override fun resetParams() {
    }

    override fun ensurePlayer() {
    }

    override fun setCoverByVideoFrame(iImageLoadListener: View?) {
    }

    override fun resumeVideoInfoAndNotifyEvent(
        videoInfo: Any?,
        iPlayListener: Any?
    ) {
    }
}
