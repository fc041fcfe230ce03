/*
 * Declares the strategy settings contract: one config getter whose annotations name its key, the
 * provider for its default and the converter between the stored JSON string and
 * ComponentStrategyConfig. The nested converter serializes with JsonConverter.toJson4 and parses
 * with CommentUtils.parseStrategyConfig.
 */
package com.bytedance.cynelix.setting;

import com.bytedance.cynelix.utils.CynelixLoggerHandler;
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.common.util.CommentUtils;
import nortemex.JsonConverter;
import app.factor.config.ComponentStrategyConfig;
import app.factor.config.ComponentStrategyConfigProvider;

@Settings(
        storageKey = "module_ttstrategy_settings"
)
@SettingsX
public interface StrategySettings extends ISettings {

    /**
     * Turns a ComponentStrategyConfig into a JSON string for storage and back again.
     */
    class StrategyConfigConverter implements ITypeConverter {

        /**
         * The cast sits outside the try, so an object of another type throws ClassCastException. A
         * serialization failure is logged and returns an empty string.
         */
        @Override
        public String from(Object object) {
            ComponentStrategyConfig config = (ComponentStrategyConfig) object;
            String json = "";
            try {
                json = JsonConverter.toJson4(config);
            } catch (Exception exception) {
                CynelixLoggerHandler.INSTANCE.e("StrategySettings", " from error", exception);
            }
            return json;
        }

        /**
         * Exceptions from parsing propagate to the caller; the storage-backed getStrategyConfig
         * catches them and uses the default.
         */
        @Override
        public ComponentStrategyConfig to(String json) {
            return CommentUtils.parseStrategyConfig(json);
        }
    }

    /**
     * Stored under tt_component_strategy_config. ComponentStrategyConfigProvider supplies the
     * default when nothing valid is stored.
     */
    @AbSettingGetter(
            key =  "tt_component_strategy_config",
            owner = "dev-gamma",
            desc = "策略配置相关控制",
            expiredDate = ""
    )
    @DefaultValueProvider(ComponentStrategyConfigProvider.class)
    @TypeConverter(StrategySettings.StrategyConfigConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    ComponentStrategyConfig getStrategyConfig();

    /**
     * In the ReadyGuard implementation this clears the cache; in the storage-backed one it does
     * nothing.
     */
    void updateSettings();
}
