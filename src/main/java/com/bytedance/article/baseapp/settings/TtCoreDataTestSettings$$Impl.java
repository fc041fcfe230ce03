/*
 * Storage-backed implementation of TtCoreDataTestSettings for the single key "tt_core_data_test".
 * The getter marks the key as exposed and may report the read, then returns a cached
 * FeedDelayConfig if one exists. Otherwise it converts the stored string, copies the value in from
 * the registered migration if storage lacks it, or falls back to a new default object, and caches
 * the result. updateSettings(SettingsData) can load local settings when given null, based on the
 * spec version recorded in MetaInfo, and then writes the key's new string into storage and drops
 * the cached object so the next read converts it again. mInstanceCreator supplies the converter,
 * default object and migration through InstanceCache.
 */
package com.bytedance.article.baseapp.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;

import app.util2.StringLogUtils;
import d.c.f.a.b.delayconfig.FeedDelayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TtCoreDataTestSettings$$Impl implements TtCoreDataTestSettings {

  /**
   * Compared with the version MetaInfo holds for this module; when they differ,
   * updateSettings(null) loads local settings and records this value.
   */
  private final static int VERSION = -1677670650;

  private final static Gson GSON = new Gson();

  private Storage mStorage;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  private final ConcurrentHashMap<String , Object> mStickySettings = new ConcurrentHashMap<String,
      Object>();

  private final ConcurrentHashMap<String , Object> mTransientSettings = new
      ConcurrentHashMap<String, Object>();

  /**
   * One converted object per key; the getter fills it and updateSettings removes the entry when a
   * new string for the key is stored.
   */
  private final ConcurrentHashMap<String , Object> mCachedSettings = new ConcurrentHashMap<String,
      Object>();

  /**
   * Consulted in order only when storage does not hold the key; the constructor registers one
   * AppSettingsMigration.
   */
  private final ArrayList<Migration> mMigrations = new ArrayList<Migration>();

  public TtCoreDataTestSettings$$Impl(Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = IEnsureWrapper.getInstance();
    mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
  }

  @Override
  @Nullable
  public FeedDelayConfig getTtCoreDataTest() {
    final String url = "tt_core_data_test";
    mExposedManager.markExposed(url);
    boolean bExposed = ExposedManager.needsReporting(url);
    // A report with the key and runtime details is sent only when ExposedManager says this read
    // needs reporting and an IEnsure is available.
    if (bExposed && iEnsure != null) {
      HashMap results = StringLogUtils.createSingleEntryMap("settings_key", url);
      StringLogUtils.putRuntimeInfo(results, "settings_time", "settings_thread_name");
      iEnsure.ensureNotReachHere("get settings key = " + url, results);
    }
    FeedDelayConfig ret = null;
    // A ConcurrentHashMap cannot hold null values, so get returns null here only if updateSettings
    // removed the entry between the two calls; a fresh default is returned in that case.
    if (mCachedSettings.containsKey(url)) {
      ret = (FeedDelayConfig)mCachedSettings.get(url);
      if (ret == null) {
        // The instance obtained from InstanceCache is only checked for null; the caller receives a
        // separately created FeedDelayConfig.
        Objects.requireNonNull(InstanceCache.obtain(FeedDelayConfig.class, mInstanceCreator));
        ret = new FeedDelayConfig();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + url);
        }
      }
      return ret;
    }
    // Start time for the monitorDuration call, which runs only on the storage and default paths.
    long now = System.currentTimeMillis();
    if (mStorage != null && mStorage.contains(url)) {
      String value = mStorage.getString(url);
      FeedDelayConfig.FeedDelayConfigConverter cbc = InstanceCache.obtain(FeedDelayConfig.FeedDelayConfigConverter
          .class, mInstanceCreator);
      try {
        // If conversion fails the caller gets a default object, and the raw value goes into the
        // report.
        ret = cbc.to(value);
      } catch (Exception e) {
        Objects.requireNonNull(InstanceCache.obtain(FeedDelayConfig.class, mInstanceCreator));
        ret = new FeedDelayConfig();
        if (iEnsure != null) {
          StringLogUtils.ensureUnreachable("gson from json error", value, iEnsure, e);
        }
        e.printStackTrace();
      }
    } else {
      for (Migration migration : mMigrations) {
        // The migrated string is written to storage and applied first, so later reads after a
        // cache drop find it in storage instead of migrating again.
        if (migration.contains(url) && mStorage != null) {
          String strSettings = migration.getString(url);
          mStorage.putString(url, strSettings);
          mStorage.apply();
          FeedDelayConfig.FeedDelayConfigConverter cbc = InstanceCache.obtain(FeedDelayConfig.FeedDelayConfigConverter
              .class, mInstanceCreator);
          try {
            ret = cbc.to(strSettings);
          } catch (Exception e) {
            Objects.requireNonNull(InstanceCache.obtain(FeedDelayConfig.class, mInstanceCreator));
            ret = new FeedDelayConfig();
            if (iEnsure != null) {
              StringLogUtils.ensureUnreachable("gson from json error", strSettings, iEnsure, e);
            }
            e.printStackTrace();
          }
          mCachedSettings.put(url, ret);
          // Returning here skips the monitorDuration call made on the other paths.
          return ret;
        }
      }
      // Reached when storage is null or lacks the key and no migration has it.
      Objects.requireNonNull(InstanceCache.obtain(FeedDelayConfig.class, mInstanceCreator));
      ret = new FeedDelayConfig();
    }
    mCachedSettings.put(url, ret);
    SettingsXMonitor.monitorDuration(url, 0, 1, now);
    return ret;
  }

  /**
   * Creates the three classes this implementation obtains through InstanceCache; any other class
   * gives null.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> clz) {
      Object ret = null;
      if (clz == FeedDelayConfig.class) {
        ret = new FeedDelayConfig();
      } else if (clz == FeedDelayConfig.FeedDelayConfigConverter.class) {
        ret = new FeedDelayConfig.FeedDelayConfigConverter();
      } else if (clz == AppSettingsMigration.class) {
        ret = new AppSettingsMigration();
      }
      return (T)ret;
    }
  };

  @Override
  public void updateSettings(SettingsData data) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // Only a null argument triggers the search for local data; a non-null data is applied directly
    // further down.
    if (data == null) {
      int version = metaInfo.getSettingsVersion("module_tt_core_data_test" +
          "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" + ".TtCoreDataTestSettings");
      if (VERSION != version) {
        data = StringLogUtils.getLocalSettings("");
        try {
          // In one-SharedPreferences mode the version is recorded only when local data was found;
          // otherwise it is recorded unconditionally.
          if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
            if (data != null) {
              // mark the spec version is updated
              metaInfo.setSettingsVersion("module_tt_core_data_test" +
                  "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
                  ".TtCoreDataTestSettings", VERSION);
            }
          } else {
            // mark the spec version is updated
            metaInfo.setSettingsVersion("module_tt_core_data_test" +
                "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
                ".TtCoreDataTestSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // If the mode check throws, the version is still recorded when local data was found, and
          // the failure is reported.
          if (data != null) {
            // mark the spec version is updated
            metaInfo.setSettingsVersion("module_tt_core_data_test" +
                "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
                ".TtCoreDataTestSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
          }
        }
      }else if (metaInfo.needUpdate("module_tt_core_data_test" +
          "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" + ".TtCoreDataTestSettings",
          "")) {
        data = StringLogUtils.getLocalSettings("");
      } else {
        try {
          // One-time step: in one-SharedPreferences mode the module's data is read from LocalCache
          // once, and the migration is then marked done so later calls skip it.
          if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !
              metaInfo.isOneSpMigrateDone("module_tt_core_data_test" +
                  "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
              ".TtCoreDataTestSettings")) {
            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            metaInfo.setOneSpMigrateDone("module_tt_core_data_test" +
                "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
                ".TtCoreDataTestSettings");
          }
        } catch (Throwable throwable) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
          }
        }
    }
  }

    // Storage changes only when data is available; the token update below runs whenever both data
    // and storage exist, even if the key is absent.
    if (data != null && mStorage != null) {
    JSONObject jo = data.getAppSettings();
    if (jo != null) {
        // Removing the cache entry makes the next getter call convert the newly stored string.
        if (jo.has("tt_core_data_test")) {
            mStorage.putString("tt_core_data_test",jo.optString("tt_core_data_test"));
            mCachedSettings.remove("tt_core_data_test");
        }
    }
    StringLogUtils.updateStorageToken(mStorage, data, metaInfo, "module_tt_core_data_test" +
        "_com" + ".bytedance" + ".article" + ".baseapp" + ".settings" +
        ".TtCoreDataTestSettings");
    }
  }

  @Override
  public void updateSettings() {
  }

}
