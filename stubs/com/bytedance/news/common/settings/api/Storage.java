// Stand-in for the vendor's settings SDK: the key-value store behind a settings interface.
package com.bytedance.news.common.settings.api;

import java.util.Set;

public interface Storage {
    void apply();

    void clear();

    boolean contains(String key);

    boolean getBoolean(String key);

    float getFloat(String key);

    int getInt(String key);

    long getLong(String key);

    String getString(String key);

    Set<String> getStringSet(String key);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    void remove(String key);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);
}
