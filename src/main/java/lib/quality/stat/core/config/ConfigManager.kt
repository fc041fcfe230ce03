package lib.quality.stat.core.config

import android.content.Context

/**
 * The config and context given to init. Recording is on when a config enables it and the server's
 * settings do not turn it off with "enable": false.
 */
object ConfigManager {
    @Volatile var config: StatConfig? = null
        private set
    @Volatile var context: Context? = null
        private set

    fun setConfig(config: StatConfig?, context: Context?) {
        this.config = config
        this.context = context?.applicationContext ?: context
    }

    fun isEnabled(): Boolean = config?.enable == true && ConfigStore.serverConfig?.optBoolean("enable", true) != false
}
