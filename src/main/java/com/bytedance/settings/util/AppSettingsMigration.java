/*
 * Implements Migration over the cached "app_setting" SharedPreferences that SettingsHelper hands
 * out, so contains and each typed getter read that file directly, falling back to false, zero, an
 * empty string or an empty set when a key is absent.
 */
package com.bytedance.settings.util;

import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.Migration;

import java.util.HashSet;
import java.util.Set;

public class AppSettingsMigration implements Migration {

    private SharedPreferences mSharedP;

    public AppSettingsMigration() {
        // Taken once at construction from SettingsHelper's cache, so every instance reads the same
        // SharedPreferences object.
        this.mSharedP = SettingsHelper.getAppSettingSp();
    }

    @Override
    public boolean contains(String key) {
        return this.mSharedP.contains(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return this.mSharedP.getBoolean(key, false);
    }

    @Override
    public float getFloat(String key) {
        return this.mSharedP.getFloat(key, 0);
    }

    @Override
    public int getInt(String key) {
        return this.mSharedP.getInt(key, 0);
    }

    @Override
    public long getLong(String key) {
        return this.mSharedP.getLong(key, 0);
    }

    @Override
    public String getString(String key) {
        return this.mSharedP.getString(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        // A new empty HashSet is built on each call and returned when the key is missing.
        return this.mSharedP.getStringSet(key, new HashSet<String>());
    }
}
