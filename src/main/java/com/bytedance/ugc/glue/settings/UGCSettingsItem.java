package com.bytedance.ugc.glue.settings;

import androidx.annotation.Keep;

import java.lang.reflect.Type;

/**
 * One UGC setting: its key path in the server settings ("config.field") and the default value used
 * while the server has sent none.
 */
@Keep
public class UGCSettingsItem<T> {
    public final String key;
    private final T defaultValue;

    public UGCSettingsItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** For values Gson must read with their generic type (maps, lists). */
    public UGCSettingsItem(String key, T defaultValue, Type type) {
        this(key, defaultValue);
    }

    public T getValue() {
        return defaultValue;
    }
}
