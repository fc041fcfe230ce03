/*
 * Persists two boolean bridge switches in a Storage and falls back to migration sources for values
 * not yet stored. Each getter reads the key from storage when it is present. Otherwise it asks
 * each registered migration in order, and on the first match it copies that value into storage so
 * later reads skip migration. Setters write straight to storage, and with no storage every getter
 * returns its default and setters do nothing.
 */
package com.ss.android.bridge.api;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.LocalSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeLocalSettings$$Impl implements BridgeLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private final ArrayList<Migration> mMigrations = new ArrayList();
    /**
     * Factory handed to InstanceCache; it builds only LocalSettingsMigration and returns null for
     * any other type.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> type) {
            return type == LocalSettingsMigration.class ? (T) new LocalSettingsMigration() : null;
        }
    };
    private Storage mStorage;

    public BridgeLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        // Registers the only migration source here, so the fallback loop has exactly one entry.
        this.mMigrations.add(InstanceCache.obtain(LocalSettingsMigration.class, this.mInstanceCreator));
    }

    public boolean getLocalOldJsToBridgeSdk() {
        // Default true stands when storage is null, or when storage lacks the key and no migration
        // holds it.
        boolean ret = true;
        boolean matched = false;
        if (this.mStorage != null && this.mStorage.contains("old_js_to_new_bridgesdk")) {
            ret = this.mStorage.getBoolean("old_js_to_new_bridgesdk");
        } else {
            for (Migration migration : this.mMigrations) {
                // The storage null check means migrated values are used only when they can also be
                // saved; with null storage the default is kept.
                if (migration.contains("old_js_to_new_bridgesdk") && this.mStorage != null) {
                    ret = JsonUtil.optBoolean(migration, "old_js_to_new_bridgesdk");
                    matched = true;
                    break;
                }
            }
            // Write-back: once a migrated value is saved the key exists in storage, so the first
            // branch serves all later reads.
            if (matched && this.mStorage != null) {
                this.mStorage.putBoolean("old_js_to_new_bridgesdk", ret);
                this.mStorage.apply();
            }
        }
        return ret;
    }

    public void setLocalOldJsToBridgeSdk(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("old_js_to_new_bridgesdk", value);
            this.mStorage.apply();
        }
    }

    public boolean getSkipJsPrivilegeCheck() {
        // Same lookup as getLocalOldJsToBridgeSdk but with a default of false.
        boolean ret = false;
        boolean matched = false;
        if (this.mStorage != null && this.mStorage.contains("skip_js_privilege_check")) {
            ret = this.mStorage.getBoolean("skip_js_privilege_check");
        } else {
            for (Migration migration : this.mMigrations) {
                if (migration.contains("skip_js_privilege_check") && this.mStorage != null) {
                    ret = JsonUtil.optBoolean(migration, "skip_js_privilege_check");
                    matched = true;
                    break;
                }
            }
            if (matched && this.mStorage != null) {
                this.mStorage.putBoolean("skip_js_privilege_check", ret);
                this.mStorage.apply();
            }
        }
        return ret;
    }

    public void setSkipJsPrivilegeCheck(boolean value) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("skip_js_privilege_check", value);
            this.mStorage.apply();
        }
    }
}
