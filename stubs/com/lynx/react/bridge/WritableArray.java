// Stand-in for the Lynx JS bridge writable array (com.lynx.react.bridge.WritableArray).
package com.lynx.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}
