/*
 * Declares an on-device subway-mode experiment flag, stored under the tt_strategy_local_settings
 * key, as a getter and setter pair that the $$Impl and $$ImplX classes implement.
 */
package com.bytedance.cynelix.setting

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "tt_strategy_local_settings")
@SettingsX
interface TTStrategyLocalSettings : ILocalSettings {

    /**
     * Each accessor carries both libraries' getter or setter annotation, so either settings
     * framework can bind it.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isInSubwayModeExperiment(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setIsInSubwayModeExperiment(value: Boolean)
}
