/*
 * Declares the report settings read from the app setting "sc_report_config": both getters read the
 * same stored JSON text, each through its own type converter, and ReportSettings$$Impl supplies
 * the code.
 */
package com.android.community.supreme.business.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;

import report.settings.converter.EmailAddressTypeConverter;
import report.settings.converter.InfringementFileUrlTypeConverter;

import org.json.JSONException;

@Settings(storageKey = "sc_report_config")
public interface ReportSettings extends ISettings {

    /**
     * Not sticky, and the default string is returned only when the key was never stored.
     */
    @AppSettingGetter(
            key = "sc_report_config", desc = "测试", owner = "xxx", defaultString = "https://site.example"
    )
    @TypeConverter(InfringementFileUrlTypeConverter.class)
    String getInfringementFileUrl() throws JSONException;

    /**
     * Sticky, so the first value read is kept; with no default string, a missing key gives "".
     */
    @AppSettingGetter(
            key = "sc_report_config", desc = "测试", owner = "xxx", isSticky = true
    )
    @TypeConverter(EmailAddressTypeConverter.class)
    String getEmailAddress() throws JSONException;
}
