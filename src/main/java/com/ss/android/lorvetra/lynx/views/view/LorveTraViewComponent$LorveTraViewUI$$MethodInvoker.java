/*
 * Routes a named UI method call from the Lynx bridge to a LorveTraViewUI. boundingClientRect
 * receives params and callback, scrollIntoView receives params only, and any other name gets the
 * value 3 on the callback. A failure inside the switch is printed and rethrown with the method
 * name in the message.
 */
package com.ss.android.lorvetra.lynx.views.view;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import app.util2.StringLogUtils;
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;

public class LorveTraViewComponent$LorveTraViewUI$$MethodInvoker implements LynxUIMethodInvoker {
    
    @Override
    public void invoke(LynxBaseUI uiView, String method, ReadableMap params, Callback callback) {
        // The cast sits outside the try, so a UI of another class fails with a plain
        // ClassCastException and is not wrapped.
        LynxBaseUI ui = (LorveTraViewComponent$LorveTraViewUI) uiView;
        try {
        
            switch (method) {
                case "boundingClientRect":
                    ui.boundingClientRect(params, callback);
                    break;
                case "scrollIntoView":
                    ui.scrollIntoView(params);
                    break;
                default:
                    // unknown method name
                    callback.invoke(3);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(StringLogUtils.appendThrowable(e, StringLogUtils.concat("invokeMethod error: ", method, "\n")));
        }
    }
}
