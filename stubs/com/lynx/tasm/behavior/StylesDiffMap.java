// Stand-in for the Lynx renderer's changed-props map (com.lynx.tasm.behavior.StylesDiffMap).
package com.lynx.tasm.behavior;

import java.util.HashMap;
import java.util.Map;

public class StylesDiffMap {
    private final Map<String, Object> map;

    public StylesDiffMap(Map<String, Object> map) {
        this.map = map != null ? map : new HashMap<>();
    }

    public boolean hasKey(String name) {
        return map.containsKey(name);
    }

    public boolean isNull(String name) {
        return map.get(name) == null;
    }

    public String getString(String name) {
        Object v = map.get(name);
        return v != null ? v.toString() : null;
    }

    public int getInt(String name, int defaultValue) {
        Object v = map.get(name);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public float getFloat(String name, float defaultValue) {
        Object v = map.get(name);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Object v = map.get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
}
