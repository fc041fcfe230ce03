/*
 * Declares the locally persisted switches of minimalism mode 4.0 as pairs of getters and setters,
 * with each pair reading and writing one stored value. The storage-backed implementation maps each
 * pair to a fixed string key and returns a per-setting default until that key is written. The
 * SettingsManager2 implementation reaches the same keys through a numeric id per key.
 */
package com.bytedance.cynelix.setting

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.platform.settingsx.annotation.SettingsX

/**
 * All pairs share this storageKey. Each member carries the getter or setter marker of both
 * annotation families, so one member list serves both implementations.
 */
@Settings(
    storageKey = "minimalism_v4_local_settings_new"
)
@SettingsX
interface MinimalismV4LocalSettings : ILocalSettings {
    // 自定义极简4.0是否处于开启状态
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isMainSwitchOpen(): Boolean

    /**
     * In the storage-backed implementation the main switch reads true until setMainSwitch has
     * stored a value.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setMainSwitch(open: Boolean)

    /**
     * isShowNotify and setHasShowNotify use the same key, has_show_notify. Whatever the setter's
     * disable argument holds is what isShowNotify later returns, and the value reads false when
     * unset.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isShowNotify(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setHasShowNotify(disable: Boolean)

    /**
     * The version is a plain Int that reads 0 until setVersion stores one.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun getVersion(): Int

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setVersion(version: Int)

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isDisableLivePreViewSwitch(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setDisableLivePreViewSwitch(disable: Boolean)

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isDisableAnimationSwitch(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setDisableAnimationSwitch(disable: Boolean)

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isCommonOptimizeSwitch(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setCommonOptimizeSwitch(open: Boolean)

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isOpenMiniAppPackUpSwitch(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setMiniAppPackUpSwitch(open: Boolean)

    /**
     * Unlike the live-preview, animation, common-optimize and mini-app switches, which read true
     * when unset, this switch reads false until written.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun isOnlyShowMainTabSwitch(): Boolean

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setOnlyShowMainTabSwitch(open: Boolean)

    companion object
}
