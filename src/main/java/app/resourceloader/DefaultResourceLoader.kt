/*
 * Implements ResourceLoader as a stub: it only stores the service it is given, ignores config
 * updates, reports no resource as available and returns an empty offline path.
 */
package app.resourceloader

import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.resourceloader.config.OnUpdateListener
import app.loader.resource.config.LoaderConfig
import app.loader.resource.config.ResourceLoader

class DefaultResourceLoader : ResourceLoader {
    @JvmField
    var service: IResourceLoaderService? = null

    override fun setService(service: IResourceLoaderService?) {
        this.service=service
    }

    override fun updateConfig(config: LoaderConfig, channelList: List<String>, onUpdateListener: OnUpdateListener?) {}

    /**
     * Always false, so every channel looks missing to callers.
     */
    override fun isResourceAvailable(rootDir: String, accessKey: String, channel: String): Boolean {
        return false
    }

    override fun getOfflineFilePath(offlineDir: String, accessKey: String, relativePath: String): String {
        return ""
    }
}
