/*
 * Declares one sticky setting, "device_score", stored under the storage key
 * "module_devicescore_app_settings" with AppSettingsMigration as a fallback source. The
 * annotations on the getter name the default value class and the type converter. In the $$Impl
 * class, the stored string is parsed with ConfigTypeConverter, the nested converter. It turns JSON
 * text into DeviceScoreConfig through JsonConverter, and each conversion failure is logged through
 * CynelixLoggerHandler instead of being thrown.
 */
package com.bytedance.cynelix.device;

import nortemex.JsonConverter;
import app.factor.settings.DeviceScoreConfig;

import com.bytedance.cynelix.utils.CynelixLoggerHandler;
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(storageKey = "module_devicescore_app_settings", migrations = {AppSettingsMigration.class})
@SettingsX
public interface DeviceScoreSetting extends ISettings {

    // Parses with JsonConverter and never throws out of either method.
    class ConfigTypeConverter implements ITypeConverter<DeviceScoreConfig> {

        @Override
        public DeviceScoreConfig to(String value) {
            // Starts from a default so a failed parse still yields a usable config.
            DeviceScoreConfig config = new DeviceScoreConfig();
            try{
                config = JsonConverter.parseJson(value, DeviceScoreConfig.class);
            } catch (Exception e){
                CynelixLoggerHandler.INSTANCE.e("DeviceScoreSetting", " parser error", e);
            }
            // Both a parse failure and a null parse result give a fresh default, so callers never
            // receive null.
            return config == null?new DeviceScoreConfig():config;
        }

        @Override
        public String from(DeviceScoreConfig value) {
            // A serialization failure returns this empty string after logging.
            String ret = "";
            try{
                ret = JsonConverter.toJson4(value);
            }catch (Exception e){
                CynelixLoggerHandler.INSTANCE.e("DeviceScoreSetting", " from error", e);
            }
            return ret;
        }
    }

    /**
     * 设备打分通用配置
     */
    @AbSettingGetter(
            key = "device_score",
            desc = "设备打分通用配置",
            expiredDate = "",
            owner = "jdoe",
            isSticky = true
    )
    @DefaultValueProvider(DeviceScoreConfig.class)
    @TypeConverter(ConfigTypeConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    DeviceScoreConfig getDeviceScoreConfig();

    // In $$ImplX this clears the non-sticky cache entries; in $$Impl it does nothing.
    void updateSettings();
}
