// Stand-in for the Lynx JS bridge value types (com.lynx.react.bridge.ReadableType).
package com.lynx.react.bridge;

public enum ReadableType {
    Null, Boolean, Int, Long, Number, String, Map, Array, Object
}
