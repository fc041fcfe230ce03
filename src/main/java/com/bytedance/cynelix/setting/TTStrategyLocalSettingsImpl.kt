/*
 * Implements the subway-mode flag directly on a Storage passed in at construction, reading and
 * writing the single key is_in_subway_mode_experiment.
 */
package com.bytedance.cynelix.setting

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

class `TTStrategyLocalSettings$$Impl` : TTStrategyLocalSettings {

    companion object {
        private val GSON = Gson()
    }

    private val cachedSettings = ConcurrentHashMap<String, Any?>()
    private var storage: Storage? = null
    private val instanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return null
        }
    }

    /**
     * A null storage is accepted: the getter then returns false and the setter does nothing.
     */
    constructor(storage: Storage?){
        this.storage = storage
    }

    override fun isInSubwayModeExperiment(): Boolean {
        // Copying the mutable property into a local val lets the null check smart-cast it.
        val storage = this.storage
        // Checking contains first makes an absent key read as false, for example before any set
        // call has run.
        return if (storage != null && storage.contains("is_in_subway_mode_experiment")) {
            storage.getBoolean("is_in_subway_mode_experiment")
        } else {
            false
        }
    }

    override fun setIsInSubwayModeExperiment(value: Boolean) {
        val storage = this.storage
        if (storage != null) {
            storage.putBoolean("is_in_subway_mode_experiment", value)
            // Each put is followed by apply, keeping the put-then-apply order on the Storage.
            storage.apply()
        }
    }
}
