/*
 * The SettingsX implementation of EmojiSettings. updateSettings(data) ignores its input, and the
 * no-argument overload clears the cache map. ugcSettings calls ReadyGuard.ensureReady and then
 * throws NullPointerException.
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.SettingsData

import lib.platform.settings.core.guard.ReadyGuard

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class `EmojiSettings$$ImplX` : EmojiSettings {
    private val cachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    override fun updateSettings(settings: SettingsData?) {
    }

    override fun updateSettings() {
        cachedSettings.clear()
    }

    override val ugcSettings: String
        get() {
            ReadyGuard.ensureReady()
            throw NullPointerException()
        }

    companion object {
        @JvmStatic
        fun needCacheNodes(key: String): List<Int> {
            val nodes = ArrayList<Int>()
            nodes.add(-1556611519)
            return nodes
        }
    }
}
