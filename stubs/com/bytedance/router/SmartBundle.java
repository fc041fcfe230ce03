// Stand-in for the vendor's SmartRouter SDK (com.bytedance.router): a null-safe view of a page's extras.
package com.bytedance.router;

import android.os.Bundle;
import java.io.Serializable;

public class SmartBundle {
    private final Bundle bundle;

    public SmartBundle(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle getExtras() {
        return bundle;
    }

    public Bundle getBundle(String key) {
        return bundle.getBundle(key);
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return bundle.getBoolean(key, def);
    }

    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public int getInt(String key, int def) {
        return bundle.getInt(key, def);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public long getLong(String key, long def) {
        return bundle.getLong(key, def);
    }

    public long[] getLongArray(String key) {
        return bundle.getLongArray(key);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String getString(String key, String def) {
        return bundle.getString(key, def);
    }

    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    public void putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }
}
