/*
 * Reads and writes three image local settings in a key-value Storage, with a fallback to older
 * values held by migrations. Each getter checks storage first. On a miss it asks the migrations in
 * list order, and the first one holding the key supplies the value, which is written to storage
 * and applied so later reads stop at storage. The constructor fills the list with one
 * AppSettingMigration. Setters write and apply directly. With a null storage, getters return the
 * type default and setters do nothing.
 */
package com.bytedance.article.common.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.google.gson.Gson;

import app.prefs.AppSettingMigration;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLocalSettings$$Impl implements ImageLocalSettings {
  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private Storage mStorage;

  private final ArrayList<Migration> mMigrations = new ArrayList<>();

  /**
   * Builds only AppSettingMigration; any other requested class gets null.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> clazz) {
        if (clazz == AppSettingMigration.class) {
            return (T) new AppSettingMigration();
        } else {
            return null;
        }
    }
  };

  public ImageLocalSettings$$Impl(Storage storage) {
    mStorage = storage;
    
    // The migration is obtained from InstanceCache, which is handed the creator above for building
    // it.
    mMigrations.add(InstanceCache.<AppSettingMigration>obtain(AppSettingMigration.class, mInstanceCreator));
    
  }

  @Override
  public long getClearCacheTime(){
    if(mStorage != null && mStorage.contains("clear_cache_time")) {
      return mStorage.getLong("clear_cache_time");
    }
    for (Migration migration : mMigrations) {
        // This also requires storage, so with a null storage the migrations are skipped and the
        // default below is returned.
        if (migration.contains("clear_cache_time") && mStorage != null) {
          long value = migration.getLong("clear_cache_time");
          mStorage.putLong("clear_cache_time", value);
          // Copying the value into storage means the next call returns at the storage check and no
          // longer consults this migration for the key.
          mStorage.apply();
          return value;
        }
    }
    return 0L;
  }

  @Override
  public boolean getIsImageDisplayModeChangedByUser(){
    if(mStorage != null && mStorage.contains("is_image_display_mode_changed_by_user")) {
      return mStorage.getBoolean("is_image_display_mode_changed_by_user");
    }
    for (Migration migration : mMigrations) {
        if (migration.contains("is_image_display_mode_changed_by_user") && mStorage != null) {
          // The boolean goes through JsonUtil.optBoolean, unlike the long and int getters, which
          // call the migration's own typed getter.
          boolean value = JsonUtil.optBoolean(migration, "is_image_display_mode_changed_by_user");
          mStorage.putBoolean("is_image_display_mode_changed_by_user", value);
          mStorage.apply();
          return value;
        }
    }
    return false;
  }

  @Override
  public int getLoadImagePref(){
    if(mStorage != null && mStorage.contains("load_image_pref")) {
      return mStorage.getInt("load_image_pref");
    }
    for (Migration migration : mMigrations) {
        if (migration.contains("load_image_pref") && mStorage != null) {
          int value = migration.getInt("load_image_pref");
          mStorage.putInt("load_image_pref", value);
          mStorage.apply();
          return value;
        }
    }
    return 0;
  }

  @Override
  public void setClearCacheTime(long value){
    if (mStorage != null) {
      mStorage.putLong("clear_cache_time", value);
      mStorage.apply();
    }
  }

  @Override
  public void setIsImageDisplayModeChangedByUser(boolean value){
    if (mStorage != null) {
      mStorage.putBoolean("is_image_display_mode_changed_by_user", value);
      mStorage.apply();
    }
  }

  @Override
  public void setLoadImagepref(int value){
    // Uses the same key as getLoadImagePref, so a value set here is what that getter returns
    // first.
    if (mStorage != null) {
      mStorage.putInt("load_image_pref", value);
      mStorage.apply();
    }
  }
}
