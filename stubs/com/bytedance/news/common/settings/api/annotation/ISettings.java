// Stand-in for the vendor's settings SDK: a settings interface whose generated implementation takes server data.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData data);
}
