// Stand-in for the Lynx renderer's generated UI method dispatcher type (com.lynx.tasm.behavior.utils).
package com.lynx.tasm.behavior.utils;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

public interface LynxUIMethodInvoker<T extends LynxBaseUI> {
    void invoke(T ui, String method, ReadableMap params, Callback callback);
}
