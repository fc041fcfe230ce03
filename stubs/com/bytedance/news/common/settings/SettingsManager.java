// Stand-in for the vendor's settings SDK: hands out the generated implementation of a settings
// interface (from the app's factory AppUtils.createSettings, else its X$$Impl or XImpl class, given a
// preferences-backed Storage named by @Settings) and
// passes new server settings to them and to the listeners.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.util3.AppUtils;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.LocalCache;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsManager {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<SettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static <T> T obtain(Context context, Class<T> clazz) {
        if (GlobalConfig.getContext() == null) GlobalConfig.setContext(context);
        return obtain(clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz) {
        Object o = INSTANCES.get(clazz);
        if (o == null) {
            synchronized (INSTANCES) {
                o = INSTANCES.get(clazz);
                if (o == null) {
                    o = create(clazz);
                    if (o == null) throw new IllegalStateException("no implementation of " + clazz.getName());
                    INSTANCES.put(clazz, o);
                    if (o instanceof ISettings && GlobalConfig.getContext() != null) {
                        ((ISettings) o).updateSettings(obtainSettingsFast(GlobalConfig.getContext()));
                    }
                }
            }
        }
        return (T) o;
    }

    private static Object create(Class<?> clazz) {
        Settings s = clazz.getAnnotation(Settings.class);
        String name = s != null && !s.storageKey().isEmpty() ? s.storageKey() : clazz.getName();
        Storage storage = GlobalConfig.getContext() == null ? null : new PrefsStorage(GlobalConfig.getContext(), name);
        Object made = AppUtils.createSettings(clazz.getName(), storage);
        if (made != null) return made;
        for (String suffix : new String[]{"$$Impl", "Impl"}) {
            try {
                Class<?> impl = Class.forName(clazz.getName() + suffix);
                try {
                    Constructor<?> c = impl.getDeclaredConstructor(Storage.class);
                    c.setAccessible(true);
                    return c.newInstance(storage);
                } catch (NoSuchMethodException e) {
                    Constructor<?> c = impl.getDeclaredConstructor();
                    c.setAccessible(true);
                    return c.newInstance();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static SettingsData obtainSettingsFast(Context context) {
        return LocalCache.getInstance(context).getLocalSettingsData("");
    }

    public static void registerListener(SettingsUpdateListener listener, boolean callWithCache) {
        if (listener == null || LISTENERS.contains(listener)) return;
        LISTENERS.add(listener);
        if (callWithCache && GlobalConfig.getContext() != null) listener.onSettingsUpdate(obtainSettingsFast(GlobalConfig.getContext()));
    }

    public static void unregisterListener(SettingsUpdateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Hands the cached settings to every settings class and listener again. */
    public static void updateSettings(boolean force) {
        Context context = GlobalConfig.getContext();
        if (context != null) dispatch(obtainSettingsFast(context));
    }

    /**
     * Merges the top-level keys of the given JSON into the cached app settings and dispatches the
     * result; returns the previous values of those keys as JSON.
     */
    public static String updateAppSetting(String json) {
        Context context = GlobalConfig.getContext();
        if (context == null || json == null) return null;
        try {
            JSONObject update = new JSONObject(json);
            SettingsData old = obtainSettingsFast(context);
            JSONObject app = new JSONObject(old.getAppSettings().toString());
            JSONObject previous = new JSONObject();
            for (Iterator<String> it = update.keys(); it.hasNext(); ) {
                String k = it.next();
                if (app.has(k)) previous.put(k, app.get(k));
                app.put(k, update.get(k));
            }
            SettingsData data = new SettingsData(app, old.getUserSettings());
            data.setToken(String.valueOf(System.currentTimeMillis()));
            LocalCache.getInstance(context).updateLocalSettingsData(data, "");
            dispatch(data);
            return previous.length() == 0 ? "" : previous.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static void dispatch(SettingsData data) {
        for (Object o : INSTANCES.values()) {
            if (o instanceof ISettings) ((ISettings) o).updateSettings(data);
        }
        for (SettingsUpdateListener l : LISTENERS) l.onSettingsUpdate(data);
    }

    /** Storage backed by one SharedPreferences file. */
    static class PrefsStorage implements Storage {
        private final SharedPreferences sp;
        private SharedPreferences.Editor editor;

        PrefsStorage(Context context, String name) {
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        private SharedPreferences.Editor edit() {
            if (editor == null) editor = sp.edit();
            return editor;
        }

        @Override public void apply() {
            if (editor != null) editor.apply();
            editor = null;
        }

        @Override public void clear() { edit().clear(); }

        @Override public boolean contains(String key) { return sp.contains(key); }

        @Override public boolean getBoolean(String key) { return sp.getBoolean(key, false); }

        @Override public float getFloat(String key) { return sp.getFloat(key, 0f); }

        @Override public int getInt(String key) { return sp.getInt(key, 0); }

        @Override public long getLong(String key) { return sp.getLong(key, 0L); }

        @Override public String getString(String key) { return sp.getString(key, null); }

        @Override public Set<String> getStringSet(String key) { return sp.getStringSet(key, new HashSet<>()); }

        @Override public void putBoolean(String key, boolean value) { edit().putBoolean(key, value); }

        @Override public void putFloat(String key, float value) { edit().putFloat(key, value); }

        @Override public void putInt(String key, int value) { edit().putInt(key, value); }

        @Override public void putLong(String key, long value) { edit().putLong(key, value); }

        @Override public void putString(String key, String value) { edit().putString(key, value); }

        @Override public void putStringSet(String key, Set<String> value) { edit().putStringSet(key, value); }

        @Override public void remove(String key) { edit().remove(key); }

        @Override public boolean getBoolean(String key, boolean d) { return sp.getBoolean(key, d); }

        @Override public float getFloat(String key, float d) { return sp.getFloat(key, d); }

        @Override public int getInt(String key, int d) { return sp.getInt(key, d); }

        @Override public long getLong(String key, long d) { return sp.getLong(key, d); }

        @Override public String getString(String key, String d) { return sp.getString(key, d); }

        @Override public Set<String> getStringSet(String key, Set<String> d) { return sp.getStringSet(key, d); }
    }
}
