/*
 * An alternative implementation of the settings interface whose only state is a cache map, which
 * updateSettings() clears, while updateSettings(SettingsData) does nothing. needCacheNodes ignores
 * its argument and returns a new mutable list holding one fixed number on each call.
 */
package com.ss.android.ugc.detail.detail.ui

import com.bytedance.news.common.settings.api.SettingsData

import app.smallvideo.settings.SmoothScrollConfig
import lib.platform.settings.core.guard.ReadyGuard

import java.util.concurrent.ConcurrentHashMap

class `SmoothScrollSetting$$ImplX` : SmoothScrollSetting {
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()

    override fun updateSettings(settingsData: SettingsData?) {

    }

    override fun updateSettings() {
        mCachedSettings.clear()
    }

    override fun getSmoothScrollConfig(): SmoothScrollConfig {
        // Waits on ReadyGuard before going any further.
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    companion object {
        @JvmStatic
        fun needCacheNodes(property: String?): MutableList<Int> {
            val needCacheNodes = mutableListOf<Int>().apply {
                add(468007302)
            }
            return needCacheNodes
        }
    }
}
