/*
 * Serves the strategy config as a parsed ComponentStrategyConfig, keeping the raw JSON string in
 * Storage and the parsed object in mCachedSettings. getStrategyConfig returns the cached object
 * when there is one. Otherwise it parses the stored string, falls back to the provider's default
 * when the string is absent or parsing throws, and caches the result. updateSettings(SettingsData)
 * selects data the same way as the minimalism settings, writes the new string and then drops the
 * cached object, so the next read parses the fresh value.
 */
package com.bytedance.cynelix.setting;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import app.util2.StringLogUtils;
import app.common.util.CommentUtils;
import app.factor.config.ComponentStrategyConfig;
import app.factor.config.ComponentStrategyConfigProvider;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class StrategySettings$$Impl implements StrategySettings {
  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();

  /**
   * Holds the parsed config under its setting key. A default is cached too, and stays until
   * updateSettings removes the entry.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();

  /**
   * Passed to InstanceCache.obtain so the provider and the converter can be built on demand. It
   * returns null for any other class.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    public <T> T create(Class<T> paramAnonymousClass) {
      if (paramAnonymousClass == ComponentStrategyConfigProvider.class)
        return (T)new ComponentStrategyConfigProvider(); 
      if (paramAnonymousClass == StrategySettings.StrategyConfigConverter.class)
        return (T)new StrategySettings.StrategyConfigConverter(); 
      return null;
    }
  };

  private Storage mStorage;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  private static final Gson GSON = new Gson();

  /**
   * Same number as the literal compared with the recorded module version in updateSettings.
   */
  private static final int VERSION = 938165581;

  /**
   * A null storage makes getStrategyConfig return the provider's default and makes updates write
   * nothing.
   */
  public StrategySettings$$Impl(Storage paramStorage) {
    this.mStorage = paramStorage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = IEnsureWrapper.getInstance();
  }

  /**
   * Exposure marking and reporting happen first, then the cache is checked, then storage, with the
   * provider default as the last resort.
   */
  @Nullable
  public ComponentStrategyConfig getStrategyConfig() {
    ComponentStrategyConfig componentStrategyConfig;
    this.mExposedManager.markExposed("tt_component_strategy_config");
    if (ExposedManager.needsReporting("tt_component_strategy_config") && this.iEnsure != null) {
      HashMap map = StringLogUtils.createSingleEntryMap("settings_key", "tt_component_strategy_config");
      StringLogUtils.putRuntimeInfo(map, "settings_time", "settings_thread_name");
      this.iEnsure.ensureNotReachHere("get settings key = tt_component_strategy_config", map);
    } 
    // Another thread can remove the entry (as updateSettings does) between containsKey and get.
    // Since a ConcurrentHashMap holds no null values, a null here means that happened, and a
    // default is built and reported but not cached.
    if (this.mCachedSettings.containsKey("tt_component_strategy_config")) {
      componentStrategyConfig = (ComponentStrategyConfig)this.mCachedSettings.get("tt_component_strategy_config");
      if (componentStrategyConfig == null) {
        componentStrategyConfig = (ComponentStrategyConfig)InstanceCache.<ComponentStrategyConfigProvider>obtain(ComponentStrategyConfigProvider.class, this.mInstanceCreator).create();
        if (this.iEnsure != null)
          this.iEnsure.ensureNotReachHere("value == null tt_component_strategy_config"); 
      } 
    } else {
      if (this.mStorage != null && this.mStorage.contains("tt_component_strategy_config")) {
        String json = this.mStorage.getString("tt_component_strategy_config");
        // Requiring a non-null converter sends a failed creation into the catch and its default.
        // The parse itself calls the same CommentUtils method that the converter's to() uses.
        StrategySettings.StrategyConfigConverter strategyConfigConverter = InstanceCache.<StrategySettings.StrategyConfigConverter>obtain(StrategySettings.StrategyConfigConverter.class, this.mInstanceCreator);
        try {
          Objects.requireNonNull(strategyConfigConverter);
          componentStrategyConfig = CommentUtils.parseStrategyConfig(json);
        } catch (Exception exception) {
          // Any parse exception yields the provider default and a report carrying the raw JSON.
          // The default is then cached, so a bad string is not parsed again until an update.
          componentStrategyConfig = (ComponentStrategyConfig)InstanceCache.<ComponentStrategyConfigProvider>obtain(ComponentStrategyConfigProvider.class, this.mInstanceCreator).create();
          if (this.iEnsure != null)
            StringLogUtils.ensureUnreachable("gson from json error", json, this.iEnsure, exception); 
          exception.printStackTrace();
        } 
      } else {
        // Key absent or storage null: use the provider default.
        componentStrategyConfig = (ComponentStrategyConfig)InstanceCache.<ComponentStrategyConfigProvider>obtain(ComponentStrategyConfigProvider.class, this.mInstanceCreator).create();
      } 
      // Runs for parsed values and defaults alike, so later calls stay on the cache path until
      // updateSettings removes this key.
      this.mCachedSettings.put("tt_component_strategy_config", componentStrategyConfig);
    } 
    return componentStrategyConfig;
  }

  /**
   * Does nothing here and leaves mCachedSettings untouched.
   */
  public void updateSettings() {}

  /**
   * Data selection matches the minimalism settings, under the key module_ttstrategy_settings plus
   * the interface's full name.
   */
  public void updateSettings(SettingsData paramSettingsData) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // On a version change, local settings are loaded. In one-SP mode the version is recorded only
    // when data was found, so an empty read is retried next time.
    if (paramSettingsData == null)
      if (938165581 != metaInfo.getSettingsVersion("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings")) {
        paramSettingsData = StringLogUtils.getLocalSettings("");
        try {
          if (!ExposedManager.isUseOneSpForAppSettingsStatic()) {
            metaInfo.setSettingsVersion("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings", 938165581);
          } else if (paramSettingsData != null) {
            metaInfo.setSettingsVersion("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings", 938165581);
          } 
        } catch (Throwable throwable) {
          // The mode check threw: record the version if data exists and report the error.
          if (paramSettingsData != null)
            metaInfo.setSettingsVersion("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings", 938165581); 
          if (this.iEnsure != null)
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error"); 
        } 
      } else if (metaInfo.needUpdate("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings", "")) {
        // Version matches but an update is due: reload local settings only.
        paramSettingsData = StringLogUtils.getLocalSettings("");
      } else {
        try {
          // A one-time migration from LocalCache, marked done right after the read so it is not
          // repeated.
          if (paramSettingsData == null && 
            ExposedManager.isUseOneSpForAppSettingsStatic() && 
            !metaInfo.isOneSpMigrateDone("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings")) {
            LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext());
            paramSettingsData = localCache.getLocalSettingsData("");
            metaInfo.setOneSpMigrateDone("module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings");
          } 
        } catch (Throwable throwable) {
          if (this.iEnsure != null)
            this.iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error"); 
        } 
      }  
    // No data or no storage means nothing is written and the cache keeps its current object.
    if (paramSettingsData != null && this.mStorage != null) {
      JSONObject jSONObject = paramSettingsData.getAppSettings();
      // Only when the key is present is the raw string stored. The cache entry is removed after
      // the write, so the next read parses the new string; removing it first would let a
      // concurrent read cache the old string again.
      if (jSONObject != null && jSONObject.has("tt_component_strategy_config")) {
        this.mStorage.putString("tt_component_strategy_config", jSONObject.optString("tt_component_strategy_config"));
        this.mCachedSettings.remove("tt_component_strategy_config");
      } 
      // Runs whenever data was applied, even if the key was missing from the JSON.
      StringLogUtils.updateStorageToken(this.mStorage, paramSettingsData, metaInfo, "module_ttstrategy_settings_com.bytedance.cynelix.setting.StrategySettings");
    } 
  }
}
