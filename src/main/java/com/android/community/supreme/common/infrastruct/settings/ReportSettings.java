/*
 * Declares two report settings that both read the sc_report_config entry, each with its own
 * converter class; the sticky flag makes the email's first value last, while the file url getter
 * carries a default.
 */
package com.android.community.supreme.common.infrastruct.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

import shared.support.app.settings.config.report.json.converter.EmailAddressConverter;
import shared.support.app.settings.config.report.json.converter.FileUrlConverter;

import org.json.JSONException;

@Settings(storageKey = "sc_report_config")
public interface ReportSettings extends ISettings {

    /**
     * Both getters throw JSONException when the stored JSON cannot be parsed or lacks their field.
     */
    @AppSettingGetter(key = "sc_report_config", desc = "测试", owner = "xxx",
            isSticky = true)
    @TypeConverter(EmailAddressConverter.class)
    String getEmailAddress() throws JSONException;

    /**
     * The default applies only when no stored entry exists, not when the field is missing from it.
     */
    @AppSettingGetter(key = "sc_report_config", desc = "测试", owner = "xxx",
            defaultString = "https://app.example")
    @TypeConverter(FileUrlConverter.class)
    String getInfringementFileUrl() throws JSONException;
}
