/*
 * Wraps a settings Storage so that every value written through it, and every value read through
 * the typed getters, is also copied into one process-wide SettingsCache. The delegate stays the
 * source of truth: reads come from it, and the copy is written afterwards. Each copy is made under
 * a lock on the shared cache, because every CachedStorage instance writes through that same
 * cache's editor.
 */
package app.storage.cache;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.GlobalConfig;

import app.storage.local.SettingsCache;

import java.util.HashSet;
import java.util.Set;

public class CachedStorage implements Storage
{

    /**
     * Backing storage; every operation here is forwarded to it first.
     */
    public Storage delegate;
    /**
     * Same object as SettingsCache.instance, so all CachedStorage instances share it.
     */
    public SettingsCache cache;

    public CachedStorage(String name, Storage delegate)
    {
        this.delegate = delegate;
        // Check, lock on the class, then check again, so two constructors running together build
        // the process-wide cache only once, using the context from GlobalConfig.
        if (SettingsCache.instance == null) {
            synchronized (SettingsCache.class) {
                if (SettingsCache.instance == null) {
                    SettingsCache.instance = new SettingsCache(GlobalConfig.getContext());
                }
            }
        }
        this.cache = SettingsCache.instance;
    }

    @Override public void apply()
    {
        delegate.apply();
    }

    /**
     * Only the delegate is cleared; values already copied into the shared cache stay there.
     */
    @Override public void clear()
    {
        delegate.clear();
    }

    @Override public boolean contains(String key)
    {
        return delegate.contains(key);
    }

    /**
     * Each one-argument getter calls its two-argument form with false, 0, 0, 0, an empty string or
     * a new empty set as the default, so it also writes to the cache.
     */
    @Override public boolean getBoolean(String key)
    {

        return getBoolean(key, false);
    }

    @Override public float getFloat(String key)
    {
        return getFloat(key, 0);
    }

    @Override public int getInt(String key)
    {

        return getInt(key, 0);
    }

    @Override public long getLong(String key)
    {

        return getLong(key, 0);
    }

    @Override public String getString(String key)
    {
        return getString(key, "");
    }

    @Override public Set<String> getStringSet(String key)
    {

        // A fresh set is allocated per call, so callers never share one default set instance.
        return getStringSet(key, new HashSet<String>());
    }

    @Override public void putBoolean(String key, boolean value)
    {
        // The delegate is written first, so if that call throws, the cache is never touched.
        delegate.putBoolean(key, value);
        SettingsCache cache = this.cache;
        // Locking on the shared cache keeps one caller's put and apply together on the editor that
        // every CachedStorage instance uses.
        synchronized (cache) {
            cache.editor.putBoolean(key, value);
            cache.editor.apply();
        }
    }

    @Override public void putFloat(String key, float value)
    {
        delegate.putFloat(key, value);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putFloat(key, value);
            cache.editor.apply();
        }
    }

    @Override public void putInt(String key, int value)
    {
        delegate.putInt(key, value);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putInt(key, value);
            cache.editor.apply();
        }
    }

    @Override public void putLong(String key, long value)
    {
        delegate.putLong(key, value);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putLong(key, value);
            cache.editor.apply();
        }
    }

    @Override public void putString(String key, String value)
    {
        delegate.putString(key, value);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putString(key, value);
            cache.editor.apply();
        }
    }

    @Override public void putStringSet(String key, Set<String> value)
    {
        delegate.putStringSet(key, value);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putStringSet(key, value);
            cache.editor.apply();
        }
    }

    /**
     * As with clear, the entry is removed from the delegate only, not from the shared cache.
     */
    @Override public void remove(String key)
    {
        delegate.remove(key);
    }

    // The getters below mirror the value read from the delegate into the shared cache.
    @Override public boolean getBoolean(String key, boolean defaultValue)
    {
        // Whatever the delegate returns is copied, including a default it falls back to: if the
        // delegate answers getInt("k", 5) with 5 for a missing k, the cache gets k = 5.
        boolean val = delegate.getBoolean(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putBoolean(key, val);
            cache.editor.apply();
        }
        // Returns the delegate's value, not anything read back from the cache.
        return val;
    }

    @Override public float getFloat(String key, float defaultValue)
    {
        float val = delegate.getFloat(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putFloat(key, val);
            cache.editor.apply();
        }
        return val;
    }

    @Override public int getInt(String key, int defaultValue)
    {
        int val = delegate.getInt(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putInt(key, val);
            cache.editor.apply();
        }
        return val;
    }

    @Override public long getLong(String key, long defaultValue)
    {
        long val = delegate.getLong(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putLong(key, val);
            cache.editor.apply();
        }
        return val;
    }

    @Override public String getString(String key, String defaultValue)
    {
        String val = delegate.getString(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putString(key, val);
            cache.editor.apply();
        }
        return val;
    }

    @Override public Set<String> getStringSet(String key, Set<String> defaultValue)
    {
        // A null set from the delegate is passed to the cache editor unchanged.
        Set<String> val = delegate.getStringSet(key, defaultValue);
        SettingsCache cache = this.cache;
        synchronized (cache) {
            cache.editor.putStringSet(key, val);
            cache.editor.apply();
        }
        return val;
    }
}
