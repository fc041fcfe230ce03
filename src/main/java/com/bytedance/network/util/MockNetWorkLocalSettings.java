/*
 * Declares the local setting that holds a mocked network type, stored under the key "mock_network"
 * and migrated by LocalSettingsMigration. Each accessor carries the annotations of both settings
 * frameworks. MockNetWorkUtils writes the value as an enum name and reads it back the same way.
 */
package com.bytedance.network.util;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;
import com.bytedance.settings.util.LocalSettingsMigration;

@SettingsX
@Settings(storageKey = "mock_network", migrations = LocalSettingsMigration.class)
public interface MockNetWorkLocalSettings extends ILocalSettings {

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getMockNetworkType();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setMockNetworkType(String networkType);
}
