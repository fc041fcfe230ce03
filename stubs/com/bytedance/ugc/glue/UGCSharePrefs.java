// Stand-in for the vendor's UGC glue SDK: named SharedPreferences with typed get and put.
package com.bytedance.ugc.glue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class UGCSharePrefs {
    private static final Map<String, UGCSharePrefs> instances = new HashMap<>();
    private final SharedPreferences prefs;

    private UGCSharePrefs(String name) {
        prefs = UGCTools.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static UGCSharePrefs get() {
        return get("ugc_share_prefs");
    }

    public static synchronized UGCSharePrefs get(String name) {
        UGCSharePrefs result = instances.get(name);
        if (result == null) {
            result = new UGCSharePrefs(name);
            instances.put(name, result);
        }
        return result;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        editor.apply();
    }
}
