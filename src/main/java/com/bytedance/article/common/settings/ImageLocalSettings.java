/*
 * Declares three image local settings as getter and setter pairs: a clear-cache time, whether the
 * user changed the image display mode, and a load-image preference. Each method carries
 * annotations from two settings packages, and the two $$Impl classes implement the interface.
 */
package com.bytedance.article.common.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.prefs.AppSettingMigration;

/**
 * Values are stored under module_image_local_settings. AppSettingMigration is the migration that
 * the Storage-backed implementation falls back to when a key is missing.
 */
@Settings(
        storageKey = "module_image_local_settings", migrations = AppSettingMigration.class
)
@SettingsX
public interface ImageLocalSettings extends ILocalSettings {
    /**
     * 保存清除缓存时间
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    long getClearCacheTime();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setClearCacheTime(long time);

    /**
     * 图片的显示设置是否由用户更改
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getIsImageDisplayModeChangedByUser();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsImageDisplayModeChangedByUser(boolean isChangedByUser);


    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getLoadImagePref();

    /**
     * Its getter is getLoadImagePref, and both implementations use the key load_image_pref for the
     * pair.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setLoadImagepref(int pref);
}
