/*
 * Declares four locally stored values, each as a setter and getter pair: an allow-app-activity
 * int, an init-guard int, a last-sync time as a long, and a left-slide-guide flag. Each method
 * carries the setter or getter annotation of two settings frameworks. The type-level annotations
 * name the migration classes and the storage key.
 */
package com.bytedance.article.baseapp.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;
import com.bytedance.settings.util.AppSettingsMigration;
import com.bytedance.settings.util.LocalSettingsMigration;

/**
 * The migrations are listed in the same order BaseAppLocalSettings$$Impl adds them, where the
 * first one holding a key wins; storageKey names the storage as "module_baseapp_local_settings".
 */
@SettingsX
@Settings(migrations = {AppSettingsMigration.class, LocalSettingsMigration.class}, storageKey = "module_baseapp_local_settings")
public interface BaseAppLocalSettings extends ILocalSettings {
    // In BaseAppLocalSettings$$Impl each setter writes straight to storage and applies it, without
    // consulting the migrations.
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setAllowAppActivity(int val);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setHasShowLeftSlideGuide(boolean hasShowGuide);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setInitGuard(int val);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setLastSyncEntryGroupListTime(long lastSyncEntryGroupListTime);

    // In BaseAppLocalSettings$$Impl the getters return 0, or false for hasShowLeftSlideGuide, when
    // neither storage nor any migration holds the key.
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getAllowAppActivity();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getInitGuard();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    long getLastSyncEntryGroupListTime();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean hasShowLeftSlideGuide();
}
