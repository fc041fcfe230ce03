/*
 * Alternative implementation of the subway-mode setting. Its config read first requires
 * ReadyGuard.ensureReady(). updateSettings() empties its in-memory cache, and
 * updateSettings(settingsData) does nothing, so pushed data never reaches this instance.
 */
package com.bytedance.cynelix.setting

import com.bytedance.news.common.settings.api.SettingsData

import app.factor.config.SubwayModeConfig
import lib.platform.settings.core.guard.ReadyGuard

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class `SubwayModeSettings$$ImplX` : SubwayModeSettings {
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()

    override fun getSubwayModeConfig(): SubwayModeConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    companion object {
        @JvmStatic fun needCacheNodes(feature: String?): List<Int> {
            val result = ArrayList<Int>()
            val nodes = ArrayList<Int>()
            result.addAll(nodes)
            return result
        }
    }

    override fun updateSettings(settingsData: SettingsData?) {

    }

    override fun updateSettings() {
        mCachedSettings.clear()
    }
}
