/*
 * Supplies the default value for the settings framework's default-value hook: a fresh
 * PlatformOptimizeConfig with both optimizations explicitly off.
 */
package app.platform.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class PlatformOptimizeConfigProvider implements IDefaultValueProvider<PlatformOptimizeConfig> {
  @Override
  public PlatformOptimizeConfig create() {
    PlatformOptimizeConfig config = new PlatformOptimizeConfig();
    config.enableTouchDelegateHelperOptimize = false;
    config.enableGetNetworkTypeOptimize = false;
    return config;
  }
}
