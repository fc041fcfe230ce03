/*
 * Declares the bridge event settings through annotations: the value is stored under
 * bridge_event_settings, converted to and from JSON with Gson, and has a default-value provider
 * class. BridgeEventSettings$$Impl hard-codes the same key and classes instead of reading these
 * annotations, so a change here needs the matching change there.
 */
package com.ss.android.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.settings2.BridgeEventSettingConfig;
import app.settings2.BridgeEventSettingDefaultProvider;

@Settings(storageKey = "bridge_event_settings")
@SettingsX
public interface BridgeEventSettings  extends ISettings {
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @DefaultValueProvider(BridgeEventSettingDefaultProvider.class)
    @AppSettingGetter(key = "bridge_event_settings", owner = "settings_owner", desc = "BridgeEvent的settings")
    @TypeConverter(GsonConverter.class)
    BridgeEventSettingConfig getBridgeEventConfig();

    /**
     * No-argument refresh; the shown implementation leaves it empty.
     */
    void updateSettings();
}
