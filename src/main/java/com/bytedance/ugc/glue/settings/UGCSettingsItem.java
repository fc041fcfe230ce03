package com.bytedance.ugc.glue.settings;

import androidx.annotation.Keep;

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

    public T getValue() {
        return defaultValue;
    }
}
