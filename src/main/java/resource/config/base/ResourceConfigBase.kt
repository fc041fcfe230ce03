package resource.config.base

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import valbera.core.holder.ValbeRaHolder

abstract class ResourceConfigBase {
    // e.g.: <template1, url>
    val templateUrls = ConcurrentHashMap<String, String>()
    // e.g.: <template1, channel/template1>
    val templateIds = ConcurrentHashMap<String, String>()
    val templateNames = ConcurrentHashMap<String, String>()

    /**
     * Stays 0 until a subclass parses a config.
     */
    var version: Long = 0

    abstract fun parseConfig(config: JSONObject?, channel: String): Boolean

    fun loadResources(configJSON: JSONObject?, channel: String): Boolean {
        // Returns false when no ValbeRa API is available, as well as when handling fails.
        return ValbeRaHolder.api?.handleResources(configJSON, channel) ?: false
    }
}
