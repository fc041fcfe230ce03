// Stand-in for the vendor's settings SDK: per-settings-class versions and migration flags, kept in preferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaInfo {
    private static MetaInfo instance;
    private final SharedPreferences sp;

    private MetaInfo(Context context) {
        sp = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static synchronized MetaInfo getInstance(Context context) {
        if (instance == null) instance = new MetaInfo(context);
        return instance;
    }

    public int getSettingsVersion(String key) {
        return sp.getInt("version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        sp.edit().putInt("version_" + key, version).apply();
    }

    public boolean needUpdate(String key, String token) {
        String saved = sp.getString("token_" + key, null);
        if (saved != null && saved.equals(token)) return false;
        sp.edit().putString("token_" + key, token).apply();
        return true;
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        sp.edit().putString("token_" + key, token).apply();
    }

    public boolean needUpdateVersion(String key, int version) {
        return getSettingsVersion(key) != version;
    }

    public boolean isOneSpMigrateDone(String key) {
        return sp.getBoolean("one_sp_" + key, false);
    }

    public void setOneSpMigrateDone(String key) {
        sp.edit().putBoolean("one_sp_" + key, true).apply();
    }
}
