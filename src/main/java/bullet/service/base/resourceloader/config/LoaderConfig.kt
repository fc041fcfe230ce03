package bullet.service.base.resourceloader.config

import com.bytedance.ies.bullet.service.base.resourceloader.config.CustomLoaderConfig

/**
 * What one template load asks of the resource loader: the Gecko channel and bundle to read, whether
 * to use the prefetched copy, the load flags (2: CDN only), and the order of channels to try.
 */
class LoaderConfig {
    var channel: String? = null
    var bundle: String? = null
    var prefetch = false
    var flags = 0
    var customLoaderConfig: CustomLoaderConfig? = null
}
