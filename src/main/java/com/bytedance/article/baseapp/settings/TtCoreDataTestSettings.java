/*
 * Declares the settings interface that the storage-backed implementation in this package fulfils,
 * with module storage key "module_tt_core_data_test" and AppSettingsMigration as its migration.
 * That implementation also builds its MetaInfo version key from the storage key and the
 * interface's full name, and it reads the single entry "tt_core_data_test" from app settings.
 */
package com.bytedance.article.baseapp.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;
import com.bytedance.settings.util.AppSettingsMigration;

import d.c.f.a.b.delayconfig.FeedDelayConfig;

/**
 * Both the Settings and SettingsX annotation families are applied, and there is one implementation
 * of the interface for each.
 */
@SettingsX
@Settings(storageKey = "module_tt_core_data_test", migrations = {AppSettingsMigration.class})
public interface TtCoreDataTestSettings extends ISettings {

  // FeedDelayConfig supplies the default when nothing is stored. FeedDelayConfig.FeedDelayConfigConverter
  // converts the stored string into the object.
  @AppSettingGetter(key = "tt_core_data_test", owner = "devowner", desc
      = "头条核心场景实验参数配置")
  @DefaultValueProvider(FeedDelayConfig.class)
  @TypeConverter(FeedDelayConfig.FeedDelayConfigConverter.class)
  @com.bytedance.platform.settingsx.annotation.AppSettingGetter
  @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
  @com.bytedance.platform.settingsx.annotation.TypeConverter
  FeedDelayConfig getTtCoreDataTest();

  // The storage-backed implementation leaves this empty, while the cache-only implementation
  // clears its cache.
  void updateSettings();

}
