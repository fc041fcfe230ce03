// Stand-in for the vendor's Keva key-value store (com.bytedance.keva): each repo is a private SharedPreferences file.
package com.bytedance.keva;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public final class Keva {
    private static final Map<String, Keva> REPOS = new HashMap<>();
    private static Context context;
    private final String name;
    private SharedPreferences prefs;

    private Keva(String name) {
        this.name = name;
    }

    /** Takes the application context now rather than on first use. */
    public static void forceInit() {
        context();
    }

    private static synchronized Context context() {
        if (context == null) {
            try {
                context = KevaBuilder.getInstance().getContext();
                if (context == null) context = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    public static synchronized Keva getRepo(String name, int mode) {
        Keva repo = REPOS.get(name);
        if (repo == null) {
            repo = new Keva(name);
            REPOS.put(name, repo);
        }
        return repo;
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            Context c = context();
            if (c == null) throw new IllegalStateException("Keva used before the Application exists");
            prefs = c.getSharedPreferences("keva_" + name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void storeString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void storeBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void storeInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
