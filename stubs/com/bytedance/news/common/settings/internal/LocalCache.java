// Stand-in for the vendor's settings SDK: the last server settings, kept in preferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONObject;

public class LocalCache {
    private static LocalCache instance;
    private final SharedPreferences sp;
    private SettingsData data;

    private LocalCache(Context context) {
        sp = context.getSharedPreferences("__settings_local_cache.sp", Context.MODE_PRIVATE);
    }

    public static synchronized LocalCache getInstance(Context context) {
        if (instance == null) instance = new LocalCache(context);
        return instance;
    }

    public synchronized SettingsData getLocalSettingsData(String id) {
        if (data == null) {
            JSONObject app;
            try {
                app = new JSONObject(sp.getString("app_settings" + id, "{}"));
            } catch (Exception e) {
                app = new JSONObject();
            }
            data = new SettingsData(app, null);
            data.setToken(sp.getString("token" + id, ""));
        }
        return data;
    }

    public synchronized void updateLocalSettingsData(SettingsData newData, String id) {
        data = newData;
        sp.edit().putString("app_settings" + id, newData.getAppSettings().toString())
                .putString("token" + id, newData.getToken() == null ? "" : newData.getToken()).apply();
    }
}
