// Stand-in for the Lynx JS bridge array kept in Java (com.lynx.react.bridge.JavaOnlyArray).
package com.lynx.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    public Object getAt(int index) {
        return get(index);
    }

    @Override
    public ReadableType getType(int index) {
        Object v = get(index);
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Integer) return ReadableType.Int;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof ReadableMap) return ReadableType.Map;
        if (v instanceof ReadableArray) return ReadableType.Array;
        return ReadableType.Object;
    }

    @Override
    public String getString(int index) {
        Object v = get(index);
        return v != null ? v.toString() : null;
    }

    @Override
    public int getInt(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @Override
    public double getDouble(int index) {
        Object v = get(index);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    @Override
    public boolean getBoolean(int index) {
        return Boolean.TRUE.equals(get(index));
    }

    @Override
    public ReadableMap getMap(int index) {
        Object v = get(index);
        return v instanceof ReadableMap ? (ReadableMap) v : null;
    }

    @Override
    public ReadableArray getArray(int index) {
        Object v = get(index);
        return v instanceof ReadableArray ? (ReadableArray) v : null;
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
