// Stand-in for the vendor's settings SDK: the host's source of the settings configuration.
package com.bytedance.news.common.settings;

import com.bytedance.news.common.service.manager.IService;

public interface SettingsConfigProvider extends IService {
    SettingsConfig getConfig();

    d.c.l0.b.b.a getLazyConfig();
}
