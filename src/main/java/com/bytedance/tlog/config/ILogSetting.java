/*
 * Declares two app-setting getters, each tied by annotations to a settings key and a converter
 * that turns the stored string into a config object, within the "model_tlog_setting" storage.
 * updateSettings() is also declared; ILogSetting$$ImplX clears its cache there, while
 * ILogSetting$$Impl leaves it empty.
 */
package com.bytedance.tlog.config;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import tlog.config.LogCheckConfig;
import tlog.config.LogConfig;

@Settings(storageKey = "model_tlog_setting")
@SettingsX
public interface ILogSetting extends ISettings {

    /**
     * Per its description, this key carries log-related switches and configuration items.
     */
    @AppSettingGetter(key = "tt_detail_optimize_monitor_config",
        desc = "log相关的开关和配置项", owner = "jdoe")
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    @TypeConverter(LogConfig.LogConfigConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    LogConfig getLogConfig();

    @AppSettingGetter(key = "tt_tlog_log_check_switch_config",
        desc = "log检测相关的开关和配置", owner = "jdoe")
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    @TypeConverter(LogCheckConfig.LogCheckConfigConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    LogCheckConfig getLogCheckConfig();

    void updateSettings();
}
