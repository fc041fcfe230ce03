/*
 * Describes a request for a url resource. Channel, offline flag, preload paths, root dir, access
 * key and source checker are copied from ConfigHolder.config when the request is built, falling
 * back to empty, false or null values when no config is set.
 */
package loader.request

import java.util.concurrent.ConcurrentLinkedQueue
import resource.ResourceBase
import valbera.core.config.ConfigHolder
import valbera.core.config.SourceChecker

// for url
class LynxResourceRequest(var url: String) : ResourceBase() {
    var channel: String = ConfigHolder.config?.channel ?: ""
    var offlineEnabled: Boolean = ConfigHolder.config?.enabled ?: false
    var localPaths: ArrayList<String>? = ConfigHolder.config?.preloadChannels
    var rootDir: String = ConfigHolder.config?.rootDir ?: ""
    var accessKey: String = ConfigHolder.config?.accessKey ?: ""
    /** Url prefixes that mark an offline (gecko) resource; none by default. */
    var prefixList: List<String>? = null
    /**
     * A thread-safe queue; addWay appends in call order and returns this for chaining.
     */
    var ways = ConcurrentLinkedQueue<String>()
    var sourceChecker = ConfigHolder.config?.sourceChecker ?: DefaultSourceChecker()

    fun addWay(way: String): LynxResourceRequest {
        ways.add(way)
        return this
    }

    /**
     * A checker used when the config supplies none; it reports every source as ready, whatever its
     * arguments.
     */
    class DefaultSourceChecker : SourceChecker {
        override fun isSourceReady(rootDir: String, channel: String, accessKey: String, force: Boolean): Boolean {
            return true
        }
    }
}
