/*
 * Dispatches a named UI method from the Lynx side to a LorveTraUI, passing the callback only to
 * the method that takes one.
 */
package com.ss.android.lorvetra.lynx.views.base;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;
import app.util2.StringLogUtils;

/**
 * Dispatches UI method calls by name to the target LorveTraUI.
 */
public class LorveTraUI$$MethodInvoker implements LynxUIMethodInvoker {
    @Override
    public void invoke(LynxBaseUI ui, String method, ReadableMap params, Callback callback) {
        // The cast sits outside the try, so a UI of another type throws ClassCastException without
        // the wrapping below.
        LorveTraUI target = (LorveTraUI) ui;
        try {
            // A null method name makes the String switch throw NullPointerException, which is
            // caught and rethrown below.
            switch (method) {
                case "boundingClientRect":
                    target.boundingClientRect(params, callback);
                    break;
                case "scrollIntoView":
                    target.scrollIntoView(params);
                    break;
                default:
                    // Unknown names are answered through the callback with the integer 3 instead
                    // of an exception.
                    callback.invoke(3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = StringLogUtils.appendExceptionString(e, StringLogUtils.newBuilder("invokeMethod error: ", method, "\n"));
            throw new RuntimeException(errorMsg);
        }
    }
}
