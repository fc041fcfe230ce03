package app.media.publish

import app.media.MediaInfo
import app.media.config.MediaConfig
import app.media.config.SelectionManager
import app.util2.toast
import com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting
import com.bytedance.news.common.settings.SettingsManager

/**
 * Runs block only when the media may be toggled. Already selected medias always pass, so
 * deselecting works even when full.
 */
object ImageSizeGuard {
    fun runIfSizeAllowed(info: MediaInfo, block: () -> Unit) {
        if (info.isSelected) {
            block()
            return
        }
        when {
            // A full selection is checked first. The size limit applies only with autoLoad or a
            // ".gif" path: maxImageSize times 1024*1024, or 20971520 when no config exists.
            SelectionManager.isFull() -> "单次最多上传 ${MediaConfig.pageSize} 张图片".toast()
            (MediaConfig.autoLoad || info.path?.endsWith(".gif") == true)
                    && info.size >= (SettingsManager.obtain(PublishConfigSetting::class.java).getPublishConfig()?.maxImageSize
                ?: 20) * 1024L * 1024 -> "图片过大，无法上传".toast()

            else -> {
                block()
            }
        }
    }
}
