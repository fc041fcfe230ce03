/*
 * Implements EmojiLocalSettings for the single boolean emoji_panel_first_hide, stored under that
 * key. The getter reads storage first, then the first migration holding the key (copying its value
 * into storage), and otherwise returns true. The setter writes the value and applies it. With null
 * storage, the getter always returns true and the setter does nothing.
 */
package com.bytedance.settings.emoji;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class EmojiLocalSettings$$Impl implements EmojiLocalSettings {

  /**
   * The factory builds only AppSettingsMigration and returns null for any other type.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> type) {
      if (type == AppSettingsMigration.class) {
        return (T) new AppSettingsMigration();
      }
      return null;
    }
  };
  private final ArrayList<Migration> mMigrations = new ArrayList<>();
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  private static final Gson GSON = new Gson();
  private Storage mStorage;

  public EmojiLocalSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
  }

  @Override
  public boolean getEmojiPanelFirstHide() {
    if (this.mStorage != null && this.mStorage.contains("emoji_panel_first_hide")) {
      return this.mStorage.getBoolean("emoji_panel_first_hide");
    } else {
      // The migrated value is copied into storage and applied, so later calls read storage
      // directly and skip the migration.
      for (Migration migration : mMigrations) {
        if (migration.contains("emoji_panel_first_hide") && this.mStorage != null) {
          boolean value = JsonUtil.optBoolean(migration, "emoji_panel_first_hide");
          this.mStorage.putBoolean("emoji_panel_first_hide", value);
          this.mStorage.apply();
          return value;
    }
  }
    }
    // The default is true when neither storage nor any migration has the key.
    return true;
  }

  @Override
  public void setEmojiPanelFirstHide(boolean emojiPanelFirstHide) {
    // The write is applied immediately, so the next getter call finds the key in storage.
    if (this.mStorage != null) {
      this.mStorage.putBoolean("emoji_panel_first_hide", emojiPanelFirstHide);
      this.mStorage.apply();
    }
  }
}
