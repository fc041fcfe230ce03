/*
 * Serves four image-related settings from a persistent Storage, turning each stored JSON string
 * into a model object on first read and keeping the result in mCachedSettings for later calls.
 * Every getter first records that its key was exposed and may report the read, then returns the
 * cached object or parses the stored string, using a default when the key is absent or parsing
 * fails. updateSettings(SettingsData) writes fresh raw strings into Storage and evicts the
 * matching cache entries, so the next getter call parses the new value. Converters and default
 * providers come from InstanceCache via mInstanceCreator.
 */
package com.bytedance.article.common.settings;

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
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.retry.RetrySettingConverter;
import app.retry.RetrySettingDefaultProvider;
import app.retry.RetrySettingModel;
import app.settings.model.FrescoConfigDefaultProvider;
import app.settings.model.FrescoConfigModel;
import app.settings.model.ToggleConfigModel;
import app.settings.model.TraceConfigModel;
import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ImageSettings$$Impl implements ImageSettings {

  /**
   * Shared by all instances and used only by getTTFrescoConfig, which parses with Gson directly
   * instead of a converter class.
   */
  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Maps a settings key to its parsed model; a key stays here until updateSettings(SettingsData)
   * removes it, so storage is read at most once per key between updates.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private ExposedManager mExposedManager;

  /**
   * Compared with the version that MetaInfo stores for this settings class; a mismatch makes
   * updateSettings(SettingsData) reload local settings when it gets no data.
   */
  private static final int VERSION = -365990019;

  /**
   * Factory handed to InstanceCache.obtain: it builds a fresh instance for each of the seven known
   * provider and converter classes and returns null for any other class.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> cls) {
      if (cls == RetrySettingDefaultProvider.class) {
        return (T) new RetrySettingDefaultProvider();
      }
      if (cls == RetrySettingConverter.class) {
        return (T) new RetrySettingConverter();
      }
      if (cls == FrescoConfigDefaultProvider.class) {
        return (T) new FrescoConfigDefaultProvider();
      }
      if (cls == TraceConfigModel.TraceConfigDefaultProvider.class) {
        return (T) new TraceConfigModel.TraceConfigDefaultProvider();
      }
      if (cls == TraceConfigModel.TraceConfigConverter.class) {
        return (T) new TraceConfigModel.TraceConfigConverter();
      }
      if (cls == ToggleConfigModel.ToggleConfigDefaultProvider.class) {
        return (T) new ToggleConfigModel.ToggleConfigDefaultProvider();
      }
      if (cls == ToggleConfigModel.ToggleConfigConverter.class) {
        return (T) new ToggleConfigModel.ToggleConfigConverter();
      }
      return null;
    }
  };

  private IEnsure iEnsure;

  private Storage mStorage;

  /**
   * Storage may be null; the getters then fall back to defaults, and updateSettings(SettingsData)
   * returns without writing.
   */
  public ImageSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = IEnsureWrapper.getInstance();
  }

  @Override
  @Nullable
  public ToggleConfigModel getImgAutoReloadConfig() {
    //mark exposed
    {
      // Runs on every call, cache hits included; when the key needs reporting, a map with the key,
      // the time and the thread name goes to iEnsure.
      mExposedManager.markExposed("tt_image_auto_reload");
      if (ExposedManager.needsReporting("tt_image_auto_reload") && iEnsure != null) {
        HashMap<String, String> keyInfo = StringLogUtils.createSingleEntryMap("settings_key", "tt_image_auto_reload");
        StringLogUtils.putRuntimeInfo(keyInfo, "settings_time", "settings_thread_name");
        iEnsure.ensureNotReachHere("get settings key = tt_image_auto_reload", keyInfo);
      }
    }
    ToggleConfigModel value;
    //get value from cache
    //if not:
    //        get origin string json value from storage
    //        convert it : String -> T
    // if has : return the value
    if (mCachedSettings.containsKey("tt_image_auto_reload")) {
      // Cache hit. ConcurrentHashMap cannot hold null values, so a null here means another thread
      // removed the key between containsKey and get, for example in updateSettings.
      value = (ToggleConfigModel) mCachedSettings.get("tt_image_auto_reload");
      if (value == null) {
        // The default provider is only obtained and null-checked; the value used is a freshly
        // constructed ToggleConfigModel.
        Objects.requireNonNull(InstanceCache.obtain(ToggleConfigModel.ToggleConfigDefaultProvider.class, mInstanceCreator));
        value = new ToggleConfigModel();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_image_auto_reload");
        }
      }
    } else {
    // Timing starts only on a cache miss, so monitorDuration measures just the storage read and
    // parse.
    long start = System.currentTimeMillis();
    if (mStorage != null && mStorage.contains("tt_image_auto_reload")) {
      String json = mStorage.getString("tt_image_auto_reload");
      {
        // convert json with converter
        ToggleConfigModel.ToggleConfigConverter converterFromJson = InstanceCache.obtain(ToggleConfigModel.ToggleConfigConverter.class, mInstanceCreator);
        try {
          // Any exception thrown by the converter is caught below: the getter then uses a plain
          // ToggleConfigModel, reports the bad JSON through iEnsure and prints the stack trace.
          value = converterFromJson.to(json);
        } catch (Exception e) {
          Objects.requireNonNull(InstanceCache.obtain(ToggleConfigModel.ToggleConfigDefaultProvider.class, mInstanceCreator));
          value = new ToggleConfigModel();
          if (iEnsure != null) {
            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
          }
          e.printStackTrace();
        }
      }
    }else{
      Objects.requireNonNull(InstanceCache.obtain(ToggleConfigModel.ToggleConfigDefaultProvider.class, mInstanceCreator));
      value = new ToggleConfigModel();
    }
      // Defaults are cached too, so a missing or unparsable key is not read again until
      // updateSettings evicts it.
      mCachedSettings.put("tt_image_auto_reload", value);
      SettingsXMonitor.monitorDuration("tt_image_auto_reload", 0, 1, start);
    }
    return value;
  }

  @Override
  @Nullable
  public TraceConfigModel getPerceptibleConfig() {
    //mark exposed
    {
      // Same exposure marking as getImgAutoReloadConfig, under the key tt_image_perceptible.
      mExposedManager.markExposed("tt_image_perceptible");
      if (ExposedManager.needsReporting("tt_image_perceptible") && iEnsure != null) {
        HashMap<String, String> keyInfo = StringLogUtils.createSingleEntryMap("settings_key", "tt_image_perceptible");
        StringLogUtils.putRuntimeInfo(keyInfo, "settings_time", "settings_thread_name");
        iEnsure.ensureNotReachHere("get settings key = tt_image_perceptible", keyInfo);
      }
    }
    TraceConfigModel value;
    //get value from cache
    //if not:
    //        get origin string json value from storage
    //        convert it : String -> T
    // if has : return the value
    if (mCachedSettings.containsKey("tt_image_perceptible")) {
      // Cache hit; a null here again comes from a concurrent removal and is replaced by a new
      // TraceConfigModel.
      value = (TraceConfigModel) mCachedSettings.get("tt_image_perceptible");
      if (value == null) {
        Objects.requireNonNull(InstanceCache.obtain(TraceConfigModel.TraceConfigDefaultProvider.class, mInstanceCreator));
        value = new TraceConfigModel();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_image_perceptible");
        }
      }
    } else {
    long start = System.currentTimeMillis();
    if (mStorage != null && mStorage.contains("tt_image_perceptible")) {
      String json = mStorage.getString("tt_image_perceptible");
      {
        // convert json with converter
        TraceConfigModel.TraceConfigConverter converterFromJson = InstanceCache.obtain(TraceConfigModel.TraceConfigConverter.class, mInstanceCreator);
        try {
          // Parsed with TraceConfigConverter; on failure a plain TraceConfigModel is used and the
          // error is reported.
          value = converterFromJson.to(json);
        } catch (Exception e) {
          Objects.requireNonNull(InstanceCache.obtain(TraceConfigModel.TraceConfigDefaultProvider.class, mInstanceCreator));
          value = new TraceConfigModel();
          if (iEnsure != null) {
            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
          }
          e.printStackTrace();
        }
      }
    }else{
      Objects.requireNonNull(InstanceCache.obtain(TraceConfigModel.TraceConfigDefaultProvider.class, mInstanceCreator));
      value = new TraceConfigModel();
    }
      // The parsed or default value is cached, and the miss is timed from start.
      mCachedSettings.put("tt_image_perceptible", value);
      SettingsXMonitor.monitorDuration("tt_image_perceptible", 0, 1, start);
    }
    return value;
  }

  @Override
  @Nullable
  public RetrySettingModel getRetrySettingModel() {
    //mark exposed
    {
      // Same exposure marking as the other getters, under the key tt_image_retry_strategy.
      mExposedManager.markExposed("tt_image_retry_strategy");
      if (ExposedManager.needsReporting("tt_image_retry_strategy") && iEnsure != null) {
        HashMap<String, String> keyInfo = StringLogUtils.createSingleEntryMap("settings_key", "tt_image_retry_strategy");
        StringLogUtils.putRuntimeInfo(keyInfo, "settings_time", "settings_thread_name");
        iEnsure.ensureNotReachHere("get settings key = tt_image_retry_strategy", keyInfo);
      }
    }
    RetrySettingModel value;
    //get value from cache
    //if not:
    //        get origin string json value from storage
    //        convert it : String -> T
    // if has : return the value
    if (mCachedSettings.containsKey("tt_image_retry_strategy")) {
      value = (RetrySettingModel) mCachedSettings.get("tt_image_retry_strategy");
      if (value == null) {
        // Unlike the toggle and trace getters, the default here is the object returned by
        // RetrySettingDefaultProvider.create().
        value = InstanceCache.obtain(RetrySettingDefaultProvider.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_image_retry_strategy");
        }
      }
    } else {
    long start = System.currentTimeMillis();
    if (mStorage != null && mStorage.contains("tt_image_retry_strategy")) {
      String json = mStorage.getString("tt_image_retry_strategy");
      {
        // convert json with converter
        RetrySettingConverter converterFromJson = InstanceCache.obtain(RetrySettingConverter.class, mInstanceCreator);
        try {
          // Parsed with RetrySettingConverter; on failure the provider's default is used and the
          // bad JSON is reported.
          value = converterFromJson.to(json);
        } catch (Exception e) {
          value = InstanceCache.obtain(RetrySettingDefaultProvider.class, mInstanceCreator).create();
          if (iEnsure != null) {
            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
          }
          e.printStackTrace();
        }
      }
    }else{
      value = InstanceCache.obtain(RetrySettingDefaultProvider.class, mInstanceCreator).create();
    }
      // The result is cached under the same key that updateSettings evicts.
      mCachedSettings.put("tt_image_retry_strategy", value);
      SettingsXMonitor.monitorDuration("tt_image_retry_strategy", 0, 1, start);
    }
    return value;
  }

  @Override
  @Nullable
  public FrescoConfigModel getTTFrescoConfig() {
    //mark exposed
    {
      // Same exposure marking as the other getters, under the key tt_fresco_config.
      mExposedManager.markExposed("tt_fresco_config");
      if (ExposedManager.needsReporting("tt_fresco_config") && iEnsure != null) {
        HashMap<String, String> keyInfo = StringLogUtils.createSingleEntryMap("settings_key", "tt_fresco_config");
        StringLogUtils.putRuntimeInfo(keyInfo, "settings_time", "settings_thread_name");
        iEnsure.ensureNotReachHere("get settings key = tt_fresco_config", keyInfo);
      }
    }
    FrescoConfigModel value;
    //get value from cache
    //if not:
    //        get origin string json value from storage
    //        convert it : String -> T
    // if has : return the value
    if (mCachedSettings.containsKey("tt_fresco_config")) {
      value = (FrescoConfigModel) mCachedSettings.get("tt_fresco_config");
      if (value == null) {
        value = InstanceCache.obtain(FrescoConfigDefaultProvider.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_fresco_config");
        }
      }
    } else {
    long start = System.currentTimeMillis();
    if (mStorage != null && mStorage.contains("tt_fresco_config")) {
      String json = mStorage.getString("tt_fresco_config");
      try {
        // The TypeToken gives Gson the target type; Gson returns null rather than throwing for a
        // null or empty string, and the null check below covers that case.
        value = GSON.fromJson(json, new TypeToken<FrescoConfigModel>(){}.getType());
      } catch (Exception e) {
        value = InstanceCache.obtain(FrescoConfigDefaultProvider.class, mInstanceCreator).create();
        if (iEnsure != null) {
          StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
        }
        e.printStackTrace();
      }
    }else{
      value = InstanceCache.obtain(FrescoConfigDefaultProvider.class, mInstanceCreator).create();
    }
    // A null result is never put into the map, because ConcurrentHashMap rejects null values; the
    // default is returned instead and reported, so the next call parses again.
    if (value != null) {
      mCachedSettings.put("tt_fresco_config", value);
    } else {
      value = InstanceCache.obtain(FrescoConfigDefaultProvider.class, mInstanceCreator).create();
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("value == null key = tt_fresco_config");
      }
    }
      SettingsXMonitor.monitorDuration("tt_fresco_config", 0, 1, start);
    }
    return value;
  }

  /**
   * Does nothing in this implementation; new data arrives only through
   * updateSettings(SettingsData).
   */
  @Override
  public void updateSettings() {
  }

  
  @Override
  public void updateSettings(SettingsData newData) {
    // Joined with "_" and the ImageSettings class name, this forms the MetaInfo key, e.g.
    // module_image_settings_com.bytedance.article.common.settings.ImageSettings.
    String keyPrefix = "module_image_settings";
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    //newData is null, load it from:
    //               local settings or none
    if (newData == null) {
      // When no data is passed, there are three cases: a version mismatch reloads local settings
      // and records VERSION, a pending update reloads them, and otherwise a one-time migration may
      // read them from LocalCache.
      int localVersion = metaInfo.getSettingsVersion(keyPrefix + "_" + ImageSettings.class.getName());
      if (VERSION != localVersion) {
        newData = StringLogUtils.getLocalSettings("");
        try {
          // In one-SP mode VERSION is recorded only if local data was found, so an empty load is
          // retried on the next call; otherwise it is recorded unconditionally.
          if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
            if (null != newData) {
              metaInfo.setSettingsVersion(keyPrefix + "_" + ImageSettings.class.getName(), VERSION);
            }
          } else {
            metaInfo.setSettingsVersion(keyPrefix + "_" + ImageSettings.class.getName(), VERSION);
          }
        }catch (Throwable t) {
          // If the mode check throws, VERSION is still recorded when data was found, so a
          // successful load is not repeated.
          if (null != newData) {
            metaInfo.setSettingsVersion(keyPrefix + "_" + ImageSettings.class.getName(), VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
          }
        }
      } else if (metaInfo.needUpdate(keyPrefix + "_" + ImageSettings.class.getName(), "")) {
        newData = StringLogUtils.getLocalSettings("");
      } else {
          // Inside this branch newData is always null, so LocalCache is used only in one-SP mode
          // before the migration is marked done; in every other case newData stays null and the
          // method returns below.
          try {
            // disk / local
            final LocalCache cache = (newData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone(keyPrefix + "_" + ImageSettings.class.getName())) ?
                                     LocalCache.getInstance(GlobalConfig.getContext()) : null;
            newData = (cache == null) ? null : cache.getLocalSettingsData("");
            if (null != cache) {
              // Marking the migration done means later calls take the null-cache path and skip
              // LocalCache.
              metaInfo.setOneSpMigrateDone(keyPrefix + "_" + ImageSettings.class.getName());
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
            }
          }
      }
    }
    // Nothing to apply, or nowhere to write: the cache and storage stay as they are.
    if (newData == null || null == mStorage) {
      return;
    }
    final JSONObject jsonObject = newData.getAppSettings();
    //parse all the values
    if (jsonObject != null) {
      // For each key present in the app settings, the raw string is stored and the cached object
      // is dropped, so the next getter re-parses it; keys absent from the data keep their old
      // stored value.
      if (jsonObject.has("tt_image_retry_strategy")) {
        mStorage.putString("tt_image_retry_strategy", jsonObject.optString("tt_image_retry_strategy"));
        mCachedSettings.remove("tt_image_retry_strategy");
      }
      if (jsonObject.has("tt_fresco_config")) {
        mStorage.putString("tt_fresco_config", jsonObject.optString("tt_fresco_config"));
        mCachedSettings.remove("tt_fresco_config");
      }
      if (jsonObject.has("tt_image_perceptible")) {
        mStorage.putString("tt_image_perceptible", jsonObject.optString("tt_image_perceptible"));
        mCachedSettings.remove("tt_image_perceptible");
      }
      if (jsonObject.has("tt_image_auto_reload")) {
        mStorage.putString("tt_image_auto_reload", jsonObject.optString("tt_image_auto_reload"));
        mCachedSettings.remove("tt_image_auto_reload");
      }
    }
    final String key = keyPrefix + "_" + ImageSettings.class.getName();
    // Runs after all writes and uses the same MetaInfo key as the version checks above.
    StringLogUtils.updateStorageToken(mStorage, newData, metaInfo, key);
  }

}
