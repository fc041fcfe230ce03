/*
 * Implements MinimalismSettingsV4 with only a cache map. updateSettings() clears that map, and
 * updateSettings(data) leaves everything untouched. The getter calls ReadyGuard.check and then
 * throws NullPointerException. needCacheNodes computes integer node ids as string hash codes of
 * paths under the given prefix.
 */
package com.bytedance.cynelix.setting

import app.util2.StringLogUtils
import app.factor.config.MinimalismConfig
import lib.platform.settings.core.guard.ReadyGuard
import com.bytedance.news.common.settings.api.SettingsData
import java.util.concurrent.ConcurrentHashMap

public class `MinimalismSettingsV4$$ImplX` : MinimalismSettingsV4 {
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    override fun updateSettings(data: SettingsData?) {

    }

    override fun updateSettings() {
        mCachedSettings.clear()

    }

    override fun getMinimalismConfig(): MinimalismConfig? {
        ReadyGuard.check()
        throw NullPointerException()
    }

    public companion object {

        @JvmStatic
        public fun needCacheNodes(prefix: String?): MutableList<Int?> {
            val nodes: MutableList<Int?> = ArrayList<Int?>()
            val configPath = StringLogUtils.concat(prefix.toString(), ">module_minimalism_config")
            val configNodes: MutableList<Int?> = ArrayList<Int?>()
            val feedbackPath = StringLogUtils.concat(configPath, ">minimalism_feedback_info")
            val feedbackNodes: MutableList<Int?> = ArrayList<Int?>()
            feedbackNodes.add("$feedbackPath>title".hashCode())
            feedbackNodes.add("$feedbackPath>jumpUrl".hashCode())
            configNodes.addAll(feedbackNodes)
            nodes.addAll(configNodes)
            return nodes
        }

    }
}
