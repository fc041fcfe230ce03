/*
 * Declares the one locally stored emoji setting, a string, under the storage key
 * "module_emoji_local_settings".
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "module_emoji_local_settings")
@SettingsX()
interface EmojiLocalSettings : ILocalSettings {
    /**
     * Both the getter and the setter carry the annotations of both settings frameworks, so either
     * generated implementation can bind to this property.
     */
    @get:LocalSettingGetter
    @get:com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    @set:LocalSettingSetter
    @set:com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    var emojiLastUseList: String
}
