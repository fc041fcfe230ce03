/*
 * Supplies the default settings as a new BridgeEventSettingConfig for each call; both int flags
 * start at 0 and the list is null.
 */
package app.settings2;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

/**
 * 默认配置
 */
public class BridgeEventSettingDefaultProvider implements IDefaultValueProvider<BridgeEventSettingConfig> {

    @Override
    public BridgeEventSettingConfig create() {
        return new BridgeEventSettingConfig();
    }
}
