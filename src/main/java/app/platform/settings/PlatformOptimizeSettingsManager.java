/*
 * Holds one lazily built instance, created through a holder class, that obtains the settings
 * interface once in its private constructor. It reads the optimize config on first request and
 * caches it.
 */
package app.platform.settings;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.article.base.settings.PlatformOptimizeSettings;

public class PlatformOptimizeSettingsManager {
    public static class SingletonHolder {
        public static final PlatformOptimizeSettingsManager INSTANCE = new PlatformOptimizeSettingsManager();
    }

    public PlatformOptimizeSettings settings;
    public PlatformOptimizeConfig cachedConfig;

  private PlatformOptimizeSettingsManager() {
    settings = SettingsManager.obtain(PlatformOptimizeSettings.class);
  }

  public PlatformOptimizeConfig getOptimizeConfig() {
    if (cachedConfig == null) {
      try {
        cachedConfig = settings.getTouchDelegateHelperConfig();
        Logger.i("PlatformOptimizeSettingsManager", "enableTouchDelegateHelperOptimize: " + cachedConfig.enableTouchDelegateHelperOptimize);
      } catch (Exception e) {
        Logger.e("PlatformOptimizeSettingsManager", "getTouchDelegateHelperConfig error", e);
      }
    }
    return cachedConfig;
  }
}
