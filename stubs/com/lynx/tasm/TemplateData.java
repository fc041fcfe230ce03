// Stand-in for the Lynx renderer's template data (com.lynx.tasm.TemplateData): the data a
// template is rendered with, as a JSON string or a map.
package com.lynx.tasm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateData {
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

    /** The data as a JSON string. */
    @Override
    public String toString() {
        return json != null ? json : new JSONObject(map).toString();
    }
}
