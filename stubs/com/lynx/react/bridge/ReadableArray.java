// Stand-in for the Lynx JS bridge array (com.lynx.react.bridge.ReadableArray).
package com.lynx.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    String getString(int index);

    int getInt(int index);

    double getDouble(int index);

    boolean getBoolean(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);
}
