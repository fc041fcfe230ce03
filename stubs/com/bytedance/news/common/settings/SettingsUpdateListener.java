// Stand-in for the vendor's settings SDK: told when new server settings arrive.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsUpdateListener {
    void onSettingsUpdate(SettingsData data);
}
