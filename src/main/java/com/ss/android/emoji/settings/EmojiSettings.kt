/*
 * Declares the app-level emoji settings stored under "module_emoji_app_settings": one string read
 * from server key tt_ugc_base_config, with default "", and a no-argument updateSettings.
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "module_emoji_app_settings")
@SettingsX
interface EmojiSettings : ISettings {
    /**
     * Both frameworks' getter annotations are present, so both generated implementations, Impl and
     * ImplX, expose this value.
     */
    @get:com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @get:AppSettingGetter(key = "tt_ugc_base_config", owner = "settings_owner", desc = "富文本绘制超出屏幕的判断逻辑开关", defaultString = "")
    val ugcSettings: String

    fun updateSettings()
}
