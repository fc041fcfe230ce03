/*
 * Declares the settings contract stored under "EventConfig_Settings" for the
 * "tt_log_v3_double_send_enabled" switch. The annotations bind the key to LogV3SettingsProvider
 * for its default and to LogV3ModelConverter for string-to-model conversion, which
 * LogV1V3Settings$$Impl uses directly.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.click.category.LogV3Model;
import app.click.category.LogV3ModelConverter;
import app.click.category.LogV3SettingsProvider;

@Settings(storageKey = "EventConfig_Settings")
@SettingsX
public interface LogV1V3Settings extends ISettings{

    /**
     * EventConfigHelper copies four flags from the returned model: send v3, send only v3,
     * URL-decode params and async v1 sending.
     */
    @AbSettingGetter(key = "tt_log_v3_double_send_enabled", desc = "log1.0 -> 3.0控制开关", expiredDate = "", owner =
            "settings_owner")
    @DefaultValueProvider(LogV3SettingsProvider.class)
    @TypeConverter(LogV3ModelConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    LogV3Model getLogV1V3Settings();

    /**
     * In the $$Impl class this is a no-op, and in $$ImplX it only clears the cache map.
     */
    void updateSettings();
}
