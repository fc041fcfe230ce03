/*
 * Rejects videos whose duration is under 1000, so 999 fails and 1000 passes; other media pass.
 */
package app.media.check

import com.bytedance.mediachooser.album.AlbumHelper

/**
 * 视频时长检查
 */
class VideoDurationChecker : MediaChecker {
    override fun accepts(media: AlbumHelper.MediaInfo): Boolean {
        if (media is AlbumHelper.VideoInfo) {
            return media.duration >= 1000L
        }
        return true
    }
}
