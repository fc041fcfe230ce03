/*
 * Dispatches a method call from Lynx by name onto a LorveTraUIGroup: the UI is cast, the matching
 * method runs, and any exception it throws is printed and then rethrown with the method name
 * attached.
 */
package com.ss.android.lorvetra.lynx.views.base;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;
import app.util2.StringLogUtils;

/**
 * LorveTraUIGroup 导出方法代理
 */
public class LorveTraUIGroup$$MethodInvoker implements LynxUIMethodInvoker {
    @Override
    public void invoke(LynxBaseUI lynxUI, String method, ReadableMap readableMap, Callback callback) {
        // The cast throws ClassCastException for any other UI type, and it runs before the try, so
        // that failure is not wrapped.
        LorveTraUIGroup $$Obj = (LorveTraUIGroup) lynxUI;
        try {
            switch (method) {
                case "boundingClientRect": {
                    $$Obj.boundingClientRect(readableMap, callback);
                    break;
                }
                case "scrollIntoView": {
                    $$Obj.scrollIntoView(readableMap);
                    break;
                }
                // An unlisted method name throws nothing and reports the code 3 through the
                // callback.
                default: {
                    // 未定义的方法
                    callback.invoke(3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(StringLogUtils.appendExceptionString(e, StringLogUtils.concat("invokeMethod error: ", method, "\n")));
        }
    }
}
