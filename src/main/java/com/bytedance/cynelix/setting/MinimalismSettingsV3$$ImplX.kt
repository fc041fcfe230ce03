/*
 * Implements MinimalismSettingsV3 with only a cache map. updateSettings() clears that map, and
 * updateSettings(data) does nothing with its argument. The getter runs ReadyGuard.check and then
 * throws NullPointerException. needCacheNodes returns a one-element list holding a fixed integer
 * whatever prefix is passed.
 */
package com.bytedance.cynelix.setting

import app.factor.config.MinimalismConfigV3
import lib.platform.settings.core.guard.ReadyGuard
import com.bytedance.news.common.settings.api.SettingsData
import java.util.concurrent.ConcurrentHashMap

public class `MinimalismSettingsV3$$ImplX` : MinimalismSettingsV3 {
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    override fun updateSettings(data: SettingsData?) {

    }

    override fun updateSettings() {
        mCachedSettings.clear()

    }

    override fun getMinimalismConfigV3(): MinimalismConfigV3 {
        ReadyGuard.check()
        throw NullPointerException()
    }

    public companion object {

        @JvmStatic
        public fun needCacheNodes(prefix: String?): MutableList<Int?> {
            val nodes: MutableList<Int?> = ArrayList<Int?>()
            nodes.add(-934158200)
            return nodes
        }

    }
}
