package com.bytedance.settings.emoji;

import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util2.StringLogUtils;

import emoji.settings2.EmojiSettingsDefaults;
import emoji.settings2.EmojiSettings2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Implements EmojiAppSettings. getEmojiConfig resolves emoji_config in order: from the in-memory
 * cache, then from the JSON in storage parsed with Gson, then from the first migration holding the
 * key (copied into storage), and finally from EmojiSettingsDefaults. updateSettings writes the
 * emoji_config JSON from SettingsData into storage and drops the cached entry, so the next read
 * parses it again. MetaInfo tracks a settings version that decides when local settings are
 * reloaded. Errors are reported through IEnsure when that service is available.
 */
public class EmojiAppSettings$$Impl implements EmojiAppSettings {

  private ExposedManager mExposedManager;
  private IEnsure iEnsure;
  /**
   * The factory handed to InstanceCache.obtain. It builds only the defaults provider and the
   * migration, and returns null for any other type.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> type) {
      if (type == EmojiSettingsDefaults.class) {
        return (T) new EmojiSettingsDefaults();
      }
      if (type == AppSettingsMigration.class) {
        return (T) new AppSettingsMigration();
      }
      return null;
    }
  };
  /**
   * The constructor fills this list with exactly one AppSettingsMigration. Reads consult it only
   * when storage lacks the key.
   */
  private final ArrayList<Migration> mMigrations = new ArrayList<>();
  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  /**
   * This cache holds parsed EmojiSettings2 values by key. ConcurrentHashMap rejects null values,
   * so every put here is guarded by a non-null check.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  private static final Gson GSON = new Gson();
  private Storage mStorage;
  /**
   * Compared with the version MetaInfo has stored for this settings key. When they differ,
   * updateSettings reloads local settings and records this value.
   */
  private static final int VERSION = -1431354021;

  /**
   * The storage may be null, and every access below checks for that. iEnsure may also be null, so
   * each report is guarded.
   */
  public EmojiAppSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
    mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
  }

  @Nullable
  @Override
  public EmojiSettings2 getEmojiConfig() {
    EmojiSettings2 result = null;
    // The key is marked as exposed on every read, including cache hits.
    mExposedManager.markExposed("emoji_config");
    if (mCachedSettings.containsKey("emoji_config")) {
      result = (EmojiSettings2)mCachedSettings.get("emoji_config");
      // Because the map holds no null values, this case arises only if updateSettings removes the
      // key between containsKey and get. Defaults are returned and reported, but they are not
      // cached.
      if (result == null) {
        result = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
           ensure.ensureNotReachHere("value == null emoji_config" );
        }
      }
    } else {
      // The storage path parses the saved JSON. A parse exception yields defaults and a report.
      if (this.mStorage != null && this.mStorage.contains("emoji_config")) {
        String json = this.mStorage.getString("emoji_config");
        try {
          result = GSON.fromJson(json, new TypeToken<EmojiSettings2>() {
          }.getType());
        } catch (Exception e) {
          result = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
          IEnsure ensure2 = this.iEnsure;
          if (ensure2 != null) {

            StringLogUtils.ensureUnreachable("gson from json error", json,ensure2 ,e);
          }
          e.printStackTrace();
        }
      } else {
        // The first migration that contains the key wins, and only when storage exists. Its JSON
        // is copied into storage and applied, so the next uncached read takes the storage path
        // instead. This branch returns directly and skips the caching step at the end.
        for (Migration migration : mMigrations) {
          if (migration.contains("emoji_config") && this.mStorage != null) {
            String json = migration.getString("emoji_config");
            this.mStorage.putString("emoji_config", json);
            this.mStorage.apply();
            EmojiSettings2 gsonResult = null;
            try {
               gsonResult = GSON.fromJson(json, new TypeToken<EmojiSettings2>() {
              }.getType());
            } catch (Exception e3) {
              gsonResult = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
              IEnsure ensure3 = this.iEnsure;
              if (ensure3 != null) {

                StringLogUtils.ensureUnreachable("gson from json error", json,ensure3 ,e3);
              }
              e3.printStackTrace();
            }
            // A parsed value, or the defaults built in the catch block, is cached. If Gson yields
            // null, defaults are returned uncached, so the next call parses again.
            if (gsonResult != null) {
              mCachedSettings.put("emoji_config", gsonResult);

            } else {
              gsonResult = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
              IEnsure ensure3 = this.iEnsure;
              if (ensure3 != null) {
                ensure3.ensureNotReachHere("value == null str = " + json);
              }
            }

            return gsonResult;

          }
        }
        // Reached when neither storage nor any migration has the key, or when storage is null. The
        // defaults are then cached below.
        result = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
      }
      // Caching here means later reads skip storage until updateSettings removes the key. A null
      // result is replaced by uncached defaults and reported.
      if (result != null) {
        this.mCachedSettings.put("emoji_config", result);
      } else {
        result = InstanceCache.obtain(EmojiSettingsDefaults.class, mInstanceCreator).create();
        IEnsure ensure4 = this.iEnsure;
        if (ensure4 != null) {
          ensure4.ensureNotReachHere("value == null key = emoji_config");
        }
      }
    }
    return result;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // A null SettingsData means the caller supplied no fresh data, so the method tries to recover
    // local data instead.
    if (settingsData == null) {
      // On a version mismatch, local settings are reloaded and VERSION is recorded, so later calls
      // take the else branch. In one-sp mode the version is recorded only when data was loaded, so
      // a failed load is retried on the next call.
      if (VERSION != metaInfo.getSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings")) {
        settingsData = StringLogUtils.getLocalSettings("");
        try {
          // 如果返回设置成功，并且没有异常，则设置version
          if (this.mExposedManager.isUseOneSpForAppSettings()) {
            // 如果one_sp下，则当settingsData不为空时，才进行setVersion操作。
            if (settingsData != null) {
              metaInfo.setSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", VERSION);
            }
          } else {
            metaInfo.setSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", VERSION);
          }
        } catch (Throwable e3) {
          if (settingsData != null) {
            metaInfo.setSettingsVersion("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", VERSION);
          }
          IEnsure ensure5 = this.iEnsure;
          if (ensure5 != null) {
            ensure5.ensureNotReachHere(e3, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // When the versions match, MetaInfo can still ask for a reload. Otherwise a one-time
        // one-sp migration loads data from LocalCache and marks it done for this key, so it runs
        // only once.
        if (metaInfo.needUpdate("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings", "")) {
          settingsData = StringLogUtils.getLocalSettings("");
        } else {
          try {
            if (settingsData == null && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings")) {
              settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
              metaInfo.setOneSpMigrateDone("emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings");
            }
          } catch (Throwable e5) {
            IEnsure ensure6 = this.iEnsure;
            if (ensure6 != null) {
              ensure6.ensureNotReachHere(e5, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Applying data requires both SettingsData and storage. If the JSON lacks emoji_config, the
    // stored value and the cache stay as they are. optString returns the nested value as JSON
    // text, which getEmojiConfig later parses with Gson.
    if (settingsData != null && this.mStorage != null) {
      JSONObject jSONObject = settingsData.getAppSettings();
      if (jSONObject != null) {
        if (jSONObject.has("emoji_config")) {
          this.mStorage.putString("emoji_config", jSONObject.optString("emoji_config"));
          // Removing the cached entry forces the next getEmojiConfig to parse the newly stored
          // string.
          this.mCachedSettings.remove("emoji_config");
        }
      }
    // 更新版本存储
    StringLogUtils.updateStorageToken(mStorage, settingsData, metaInfo, "emoji_config_settings_com.bytedance.settings.emoji.EmojiAppSettings");
    }
  }
}
