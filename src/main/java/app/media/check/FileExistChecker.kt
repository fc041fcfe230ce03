/*
 * Rejects an image or video whose file is missing and logs a ugc_publish_log event that describes
 * it. Other kinds of media pass.
 */
package app.media.check

import android.os.Bundle
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.utils.FileUtils
import com.ss.android.common.lib.AppLogNewUtils

/**
 * 检查文件是否存在
 */
class FileExistChecker: MediaChecker {
    override fun accepts(media: AlbumHelper.MediaInfo): Boolean {
        if (media is AlbumHelper.ImageInfo) {
            // An image is judged by showImagePath alone. originImage and fromImage only go into
            // the log message.
            if (!FileUtils.isFileExist(media.showImagePath)) {
                val bundle = Bundle()
                bundle.putString("tag", "image_not_found")
                bundle.putString("message", media.showImagePath + " origin:" + media.originImage + " from:" + media.fromImage)
                AppLogNewUtils.onEventV3Bundle("ugc_publish_log", bundle)
                return false
            }
        } else if (media is AlbumHelper.VideoInfo) {
            // A video is judged by videoPath alone. Duration and resolution only go into the log
            // message.
            if (!FileUtils.isFileExist(media.videoPath)) {
                val bundle = Bundle()
                bundle.putString("tag", "video_not_found")
                bundle.putString("message", media.videoPath + " duration:" + media.duration + " resolution:" + media.resolution)
                AppLogNewUtils.onEventV3Bundle("ugc_publish_log", bundle)
                return false
            }
        }
        return true
    }
}
