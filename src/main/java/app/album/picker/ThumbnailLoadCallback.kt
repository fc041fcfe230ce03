package app.album.picker

import app.media.image.ImageLoadListener
import app.plugin.install.PluginUtils
import com.bytedance.mediachooser.album.AlbumHelper

/**
 * The fallback thumbnail load's callback: on success it reports the load time and sizes, as the
 * provider path does, and counts toward the adapter's first-screen stats.
 */
class ThumbnailLoadCallback(
    private val adapter: AlbumGridAdapter,
    private val mediaInfo: AlbumHelper.MediaInfo,
    private val loadStartTime: Long,
    private val width: Int,
    private val height: Int
) : ImageLoadListener {

    override fun onSuccess() {
        PluginUtils.reportImagePickerShow(
            "手机相册", mediaInfo.albumUri, System.currentTimeMillis() - loadStartTime,
            width, height, mediaInfo.imageWidth, mediaInfo.imageHeight, 1
        )
        adapter.recordLoadProgress()
    }
}
