/*
 * Declares one locally stored boolean flag, read and written through a getter and setter pair,
 * under the storage key shortvideo_local_setting. Annotations from two settings frameworks mark it
 * for each of them, and LocalSettingsMigration is named as the migration source.
 */
package com.bytedance.smallvideo.feed.settings

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.platform.settingsx.annotation.SettingsX
import com.bytedance.settings.util.LocalSettingsMigration

@SettingsX
@Settings(migrations = [LocalSettingsMigration::class], storageKey = "shortvideo_local_setting")
interface SmallVideoFeedLocalSetting : ILocalSettings {

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    fun getIsInHotsoonDetail(): Boolean

    /**
     * Only storage is written, so a value set here later takes precedence over any migrated value
     * on read.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    fun setIsInHotsoonDetail(isInHotsoonDetail: Boolean)
}
