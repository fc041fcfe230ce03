/*
 * Rejects images that MediaCopyHelper reports as GIF. Videos and other media pass.
 */
package app.media.check

import app.mediachooser.copy.MediaCopyHelper
import com.bytedance.mediachooser.album.AlbumHelper

/**
 * 图片拒绝
 */
class ImageRejectChecker : MediaChecker {
    override fun accepts(media: AlbumHelper.MediaInfo): Boolean {
        if  (media is AlbumHelper.ImageInfo) {
            return !MediaCopyHelper.isGifImage(media)
        }
        return true
    }
}
