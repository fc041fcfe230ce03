package com.bytedance.services.font.impl.settings

import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.Settings

/**
 * The font size the user picked, kept on the device.
 */
@Settings(storageKey = "font_local_settings")
interface FontLocalSettings : ILocalSettings {
    var fontSizePref: Int
    var fontSizeOfBigMode: Int
    var bigModeEnabled: Boolean
}

/**
 * The storage-backed implementation that SettingsManager.obtain finds by the Impl suffix.
 */
class FontLocalSettingsImpl(private val storage: Storage?) : FontLocalSettings {
    override var fontSizePref: Int
        get() = storage?.getInt("font_size_pref", 0) ?: 0
        set(value) {
            storage?.putInt("font_size_pref", value)
            storage?.apply()
        }

    override var fontSizeOfBigMode: Int
        get() = storage?.getInt("font_size_of_big_mode", 0) ?: 0
        set(value) {
            storage?.putInt("font_size_of_big_mode", value)
            storage?.apply()
        }

    override var bigModeEnabled: Boolean
        get() = storage?.getBoolean("big_mode_enabled", false) ?: false
        set(value) {
            storage?.putBoolean("big_mode_enabled", value)
            storage?.apply()
        }
}
