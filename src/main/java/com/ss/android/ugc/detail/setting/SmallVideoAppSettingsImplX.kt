/*
 * Alternate implementation of SmallVideoAppSettings with only an in-memory cache map. The
 * no-argument update clears that map, and the data-taking update ignores its input.
 */
package com.ss.android.ugc.detail.setting

import com.bytedance.news.common.settings.api.SettingsData
import app.settings.SmallVideoLynxConfig
import lib.platform.settings.core.guard.ReadyGuard
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class `SmallVideoAppSettings$$ImplX` : SmallVideoAppSettings {

    private val mCachedSettings = ConcurrentHashMap<String?, Any?>()
    override fun updateSettings() {
        mCachedSettings.clear()
    }

    override fun updateSettings(inputData: SettingsData?) {}
    override fun getSmallVideoLynxConfig(): SmallVideoLynxConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun needCacheNodes(name: String?): List<Int>? {
            val list = ArrayList<Int>()
            list.add(536034157)
            return list
        }
    }
}
