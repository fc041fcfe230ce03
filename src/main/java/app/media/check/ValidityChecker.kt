/*
 * Hands each media item to AlbumHelper's validity checks. VideoInfo goes to the video check and
 * everything else goes to the image check.
 */
package app.media.check

import android.content.Context
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.common.ImageChooserConfig

/**
 * 通过 AlbumHelper 检查媒体是否有效
 */
class ValidityChecker: ContextChecker {
    var config: ImageChooserConfig? = null

    constructor(context: Context?, config: ImageChooserConfig?) {
        this.config = config
    }

    override fun checkValid(media: AlbumHelper.MediaInfo, context: Context?, showToast: Boolean): Boolean {
        if (media is AlbumHelper.VideoInfo) {
            return AlbumHelper.checkVideoValidity(context, config, media, showToast)
        }
        // Any media that is not VideoInfo reaches the image check, not only ImageInfo.
        return AlbumHelper.checkImageValidity(context, config, media, showToast)
    }

    override fun accepts(media: AlbumHelper.MediaInfo): Boolean {
        return true
    }
}
