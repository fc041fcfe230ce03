// Stand-in for the Lynx JS bridge callback (com.lynx.react.bridge.Callback).
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
