/*
 * Holds one shared CommentItemLayout that maps each resource loader service to its config, with
 * defaultConfig as the fallback for unmapped or null services.
 */
package app.resourceloader

import android.app.Application
import android.util.Log
import com.bytedance.ies.bullet.service.base.IResourceLoaderService
import com.bytedance.ies.bullet.service.base.resourceloader.config.GeckoConfig
import app.loader.resource.config.ResourceLoaderConfig

class CommentItemLayout private constructor(){
    var application: Application?=null
    object Holder {
        val instance = CommentItemLayout()
    }

    var defaultConfig = ResourceLoaderConfig(
        "",
        "",
        mutableListOf(""),
        "",
        "",
        "",
        GeckoConfig("", "", DefaultResourceLoader()),
        cdnDownloadDepender = CdnDownloadHandler()
    )


    /**
     * A null service is only logged, not rejected; the map lookup then misses and defaultConfig is
     * returned, as it is for any unregistered service.
     */
    fun getConfig(service: IResourceLoaderService?): ResourceLoaderConfig {
        if (service == null) {
            Log.e("ResLoaderConfigManager", "getConfig service is null,return placeholder")
        }
        return configs[service] ?: defaultConfig
    }

    var configs = mutableMapOf<IResourceLoaderService, ResourceLoaderConfig>()
}
