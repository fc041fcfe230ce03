/*
 * Keeps four local settings in a key-value Storage and falls back to migration sources for values
 * not yet stored. Each setter writes its key and calls apply(). Each getter returns the stored
 * value if present; otherwise it asks the migrations in constructor order, copies the first value
 * found into storage so later reads skip the migrations, and returns it. With no source it returns
 * 0 or false, and with a null Storage the setters do nothing and the getters go straight to the
 * default.
 */
package com.bytedance.article.baseapp.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.AppSettingsMigration;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class BaseAppLocalSettings$$Impl implements BaseAppLocalSettings {
    private static final Gson GSON = new Gson();
    /**
     * Builds an instance of either migration class on request and returns null for any other
     * class; the constructor passes it to InstanceCache.obtain.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> cls) {
            T t = null;
            if (cls == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }
            if (cls == LocalSettingsMigration.class) {
                return (T) new LocalSettingsMigration();
            }
            return t;
        }
    };
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private final ArrayList<Migration> mMigrations = new ArrayList();
    private Storage mStorage;

    /**
     * The order of the adds sets precedence: when both migrations hold a key, the
     * AppSettingsMigration value wins.
     */
    public BaseAppLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, this.mInstanceCreator));
        this.mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, this.mInstanceCreator));
    }

    /**
     * Without storage the value is dropped.
     */
    public void setAllowAppActivity(int allowAppActivity) {
        if (this.mStorage != null) {
            this.mStorage.putInt("allow_app_activity", allowAppActivity);
            this.mStorage.apply();
        }
    }

    /**
     * Example: storage lacks the key, AppSettingsMigration lacks it too and LocalSettingsMigration
     * holds 2; the loop skips the first migration, writes 2 to storage, applies and returns 2, and
     * the next call returns 2 from storage directly.
     */
    public int getAllowAppActivity() {
        if (this.mStorage != null && this.mStorage.contains("allow_app_activity")) {
            return this.mStorage.getInt("allow_app_activity");
        }
        Iterator it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration migration = (Migration) it.next();
            if (migration.contains("allow_app_activity")) {
                // A migration value is used only when it can be written back, so with null storage
                // the loop ends and 0 is returned.
                if (this.mStorage != null) {
                    int value = migration.getInt("allow_app_activity");
                    this.mStorage.putInt("allow_app_activity", value);
                    this.mStorage.apply();
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Same write-then-apply pattern, under "appdata_init_guard".
     */
    public void setInitGuard(int initGuard) {
        if (this.mStorage != null) {
            this.mStorage.putInt("appdata_init_guard", initGuard);
            this.mStorage.apply();
        }
    }

    /**
     * Same lookup order as getAllowAppActivity: storage, then the migrations with write-back, then
     * 0.
     */
    public int getInitGuard() {
        if (this.mStorage != null && this.mStorage.contains("appdata_init_guard")) {
            return this.mStorage.getInt("appdata_init_guard");
        }
        Iterator it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration migration = (Migration) it.next();
            if (migration.contains("appdata_init_guard")) {
                if (this.mStorage != null) {
                    int value = migration.getInt("appdata_init_guard");
                    this.mStorage.putInt("appdata_init_guard", value);
                    this.mStorage.apply();
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Same pattern with a long value, under "last_sync_entry_group_list_time".
     */
    public void setLastSyncEntryGroupListTime(long lastSyncEntryGroupListTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("last_sync_entry_group_list_time", lastSyncEntryGroupListTime);
            this.mStorage.apply();
        }
    }

    /**
     * Storage first, then the first migration holding the key (copied into storage), else 0.
     */
    public long getLastSyncEntryGroupListTime() {
        if (this.mStorage != null && this.mStorage.contains("last_sync_entry_group_list_time")) {
            return this.mStorage.getLong("last_sync_entry_group_list_time");
        }
        Iterator it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration migration = (Migration) it.next();
            if (migration.contains("last_sync_entry_group_list_time")) {
                if (this.mStorage != null) {
                    long value = migration.getLong("last_sync_entry_group_list_time");
                    this.mStorage.putLong("last_sync_entry_group_list_time", value);
                    this.mStorage.apply();
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Same pattern with a boolean, under "has_show_left_slide_guide".
     */
    public void setHasShowLeftSlideGuide(boolean hasShowGuide) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("has_show_left_slide_guide", hasShowGuide);
            this.mStorage.apply();
        }
    }

    /**
     * The migration value is read through JsonUtil.optBoolean rather than a typed getter, and
     * false is returned when no source holds the key.
     */
    public boolean hasShowLeftSlideGuide() {
        if (this.mStorage != null && this.mStorage.contains("has_show_left_slide_guide")) {
            return this.mStorage.getBoolean("has_show_left_slide_guide");
        }
        Iterator it = this.mMigrations.iterator();
        while (it.hasNext()) {
            Migration migration = (Migration) it.next();
            if (migration.contains("has_show_left_slide_guide")) {
                if (this.mStorage != null) {
                    boolean value = JsonUtil.optBoolean(migration, "has_show_left_slide_guide");
                    this.mStorage.putBoolean("has_show_left_slide_guide", value);
                    this.mStorage.apply();
                    return value;
                }
            }
        }
        return false;
    }
}
