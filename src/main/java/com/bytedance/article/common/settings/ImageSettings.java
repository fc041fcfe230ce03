/*
 * Declares the image settings contract: four typed getters, each bound by annotations to a
 * settings key, a type converter and a default value provider, plus a no-argument updateSettings.
 * ImageSettings$$Impl reads these same keys from Storage and builds the same converter and
 * provider classes.
 */
package com.bytedance.article.common.settings;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.retry.RetrySettingConverter;
import app.retry.RetrySettingDefaultProvider;
import app.retry.RetrySettingModel;
import app.settings.model.FrescoConfigDefaultProvider;
import app.settings.model.FrescoConfigModel;
import app.settings.model.ToggleConfigModel;
import app.settings.model.TraceConfigModel;

/**
 * The storageKey value matches the keyPrefix that ImageSettings$$Impl.updateSettings uses to build
 * its MetaInfo key.
 */
@Settings(storageKey = "module_image_settings")
@SettingsX
public interface ImageSettings extends ISettings {

    /**
     * Stored as JSON under tt_image_retry_strategy; the implementation parses it with
     * RetrySettingConverter and uses RetrySettingDefaultProvider.create() as the fallback.
     */
    @AbSettingGetter(key = "tt_image_retry_strategy",
            owner = "asmith",
            desc = "图片请求失败重试策略", expiredDate = "")
    @TypeConverter(RetrySettingConverter.class)
    @DefaultValueProvider(RetrySettingDefaultProvider.class)
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    RetrySettingModel getRetrySettingModel();

    /**
     * Declared with GsonConverter, and the implementation parses this key with Gson into
     * FrescoConfigModel, falling back to FrescoConfigDefaultProvider.
     */
    @AbSettingGetter(key = "tt_fresco_config",
            owner = "mgreen",
            desc = "fresco配置相关控制", expiredDate = "")
    @DefaultValueProvider(FrescoConfigDefaultProvider.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    FrescoConfigModel getTTFrescoConfig();

    /**
     * Parsed with TraceConfigConverter; the implementation falls back to a newly constructed
     * TraceConfigModel.
     */
    @AbSettingGetter(key = "tt_image_perceptible",
            owner = "jdoe",
            desc = "图片可感知指标相关配置", expiredDate = "")
    @TypeConverter(TraceConfigModel.TraceConfigConverter.class)
    @DefaultValueProvider(TraceConfigModel.TraceConfigDefaultProvider.class)
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    TraceConfigModel getPerceptibleConfig();

    /**
     * Parsed with ToggleConfigConverter; the implementation falls back to a newly constructed
     * ToggleConfigModel.
     */
    @AbSettingGetter(key = "tt_image_auto_reload",
            owner = "jdoe",
            desc = "图片自动恢复", expiredDate = "")
    @TypeConverter(ToggleConfigModel.ToggleConfigConverter.class)
    @DefaultValueProvider(ToggleConfigModel.ToggleConfigDefaultProvider.class)
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    ToggleConfigModel getImgAutoReloadConfig();


    /**
     * ImageSettings$$Impl leaves this empty, while ImageSettings$$ImplX uses it to clear its
     * cache.
     */
    void updateSettings();
}
