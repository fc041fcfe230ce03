package lib.quality.stat.core.config

import org.json.JSONObject

/** The stat settings the server sent last; null until then and after a release. */
object ConfigStore {
    @Volatile
    var serverConfig: JSONObject? = null
        private set

    fun update(config: JSONObject?) {
        serverConfig = config
    }
}
