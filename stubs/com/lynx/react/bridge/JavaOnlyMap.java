// Stand-in for the Lynx JS bridge map kept in Java (com.lynx.react.bridge.JavaOnlyMap).
package com.lynx.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public String getString(String name) {
        Object v = get(name);
        return v != null ? v.toString() : null;
    }

    @Override
    public int getInt(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @Override
    public double getDouble(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    @Override
    public boolean getBoolean(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    @Override
    public ReadableMap getMap(String name) {
        Object v = get(name);
        return v instanceof ReadableMap ? (ReadableMap) v : null;
    }

    @Override
    public ReadableArray getArray(String name) {
        Object v = get(name);
        return v instanceof ReadableArray ? (ReadableArray) v : null;
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Entry<String, Object> e : entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof ReadableMap ? ((ReadableMap) v).toHashMap() : v);
        }
        return out;
    }
}
