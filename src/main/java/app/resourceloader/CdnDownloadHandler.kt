/*
 * Supplies a CDN download dependency whose download method does nothing.
 */
package app.resourceloader

import com.bytedance.ies.bullet.service.base.resourceloader.config.ICdnDownloadDepender
import app.loader.resource.config.DownloadCallback
import app.loader.resource.config.LoaderConfig

/**
 * cdn文件下载的占位实现
 */
class CdnDownloadHandler : ICdnDownloadDepender {
    /**
     * The body is empty, so nothing is fetched and the callback is never invoked; callers waiting
     * on it get no result.
     */
    override fun downloadResourceFile(
        sourceUrl: String,
        forceUpdate: Boolean,
        config: LoaderConfig,
        callback: DownloadCallback?
    ) {
    }
}
