/*
 * Routes a UI method call from Lynx to a video element: the UI is cast to LorveTraVideoViewUI and
 * the method name picks boundingClientRect or scrollIntoView. Any exception from that call is
 * logged and rethrown as a RuntimeException whose message names the method.
 */
package com.ss.android.lorvetra.lynx.views.video;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import app.util2.StringLogUtils;
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;

public class LorveTraVideoViewComponent$LorveTraVideoViewUI$$MethodInvoker implements LynxUIMethodInvoker {
    @Override
    public void invoke(LynxBaseUI ui, String method, ReadableMap params, Callback callback) {
        // The cast sits before the try, so a UI of another type throws a plain ClassCastException
        // that is not wrapped with the method name.
        com.ss.android.lorvetra.lynx.views.video.LorveTraVideoViewComponent.LorveTraVideoViewUI uiTarget = ((com.ss.android.lorvetra.lynx.views.video.LorveTraVideoViewComponent.LorveTraVideoViewUI) ui);
        try {
            switch (method) {
                case "boundingClientRect":
                    uiTarget.boundingClientRect(params,callback);
                    break;
                case "scrollIntoView":
                    uiTarget.scrollIntoView(params);
                    break;
                default:
                    // An unknown method name answers the callback with code 3 instead of throwing;
                    // scrollIntoView is never given the callback.
                    callback.invoke(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(StringLogUtils.appendExceptionString(e, StringLogUtils.buildBuffer("invokeMethod error: ", method, "\n")));
        }
    }
}
