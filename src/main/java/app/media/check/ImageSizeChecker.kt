/*
 * Rejects images smaller than the configured minimum width and height and can show a toast when it
 * does. It logs any image whose size is unknown.
 */
package app.media.check

import android.content.Context
import android.os.Bundle
import app.mediachooser.copy.ToastUtils2
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.ss.android.common.lib.AppLogNewUtils

/**
 * 检查图片尺寸
 */
class ImageSizeChecker(config: ImageChooserConfig?)  : ContextChecker  {
    val config: ImageChooserConfig?

   init  {
        this.config = config
    }

    /**
     * An item passes unless the config sets both minimums above zero and the item is an image of
     * known size. For example, with minimums 600x400, an 800x300 image fails because 300 < 400.
     */
    override fun checkValid(media: AlbumHelper.MediaInfo, context: Context?, showToast: Boolean): Boolean {
        val config = this.config
        if (config != null && config.imageMinWidth > 0L && config.imageMinHeight > 0L) {
            if (media is AlbumHelper.ImageInfo) {
                val imageInfo = media
                if (imageInfo.imageWidth > 0 && imageInfo.imageHeight > 0) {
                    val available = (imageInfo.imageWidth >= config.imageMinWidth && imageInfo.imageHeight >= config.imageMinHeight)
                    if (!available && showToast) {
                        ToastUtils2.show(context, "该图清晰度过低，请选择更清晰的图片", 0)
                    }
                    return available
                }
                // A width or height of zero or less means the size is unknown. The event is logged
                // and the image still passes.
                val bundle = Bundle()
                bundle.putString("tag", "image_no_size")
                bundle.putString("message", imageInfo.showImagePath + " origin:" + imageInfo.originImage + " from:" + imageInfo.fromImage)
                AppLogNewUtils.onEventV3Bundle("ugc_publish_log", bundle)
            }
        }
        return true
    }

    /**
     * Always true, so this checker filters only through checkValid.
     */
    override fun accepts(media: AlbumHelper.MediaInfo): Boolean {
        return true
    }
}
