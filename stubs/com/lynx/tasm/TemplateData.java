// Stand-in for the Lynx renderer's template data (com.lynx.tasm.TemplateData): the data a
// template is rendered with, as a JSON string or a map.
package com.lynx.tasm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateData {
    /** Read-only: the data can no longer be updated. */
    public boolean f;
    /** Set by a caller once the data is handed to a view for loading. */
    public boolean e;
    private final Map<String, Object> map;
    private final String json;

    private TemplateData(Map<String, Object> map, String json) {
        this.map = map;
        this.json = json;
    }

    public static TemplateData empty() {
        return new TemplateData(new HashMap<>(), null);
    }

    public static TemplateData fromString(String json) {
        return new TemplateData(null, json);
    }

    @SuppressWarnings("unchecked")
    public static TemplateData fromMap(Map<String, ?> map) {
        return new TemplateData(map != null ? new HashMap<>((Map<String, Object>) map) : new HashMap<>(), null);
    }

    public void put(String key, Object value) {
        if (map != null) {
            map.put(key, value);
        }
    }

    /** Marks the data as changed since it was last sent to a view. */
    public void d() {
    }

    /** Puts one value, like put. */
    public void h(String key, Object value) {
        put(key, value);
    }

    /** The data as a JSON string. */
    @Override
    public String toString() {
        return json != null ? json : new JSONObject(map).toString();
    }
}
