/*
 * Dispatches a named UI method call to a LorveTraLottieUI. boundingClientRect receives the params
 * and the callback, scrollIntoView receives only the params, and any other name is answered by
 * invoking the callback with 3. Exceptions are printed and rethrown as a RuntimeException that
 * carries the method name.
 */
package com.ss.android.lorvetra.lynx.views.lottie;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;
import app.util2.StringLogUtils;

public class LorveTraLottieComponent$LorveTraLottieUI$$MethodInvoker implements LynxUIMethodInvoker {

  @Override
  public void invoke(LynxBaseUI ui, java.lang.String method, ReadableMap params, Callback callback){
    // The cast sits outside the try block, so a UI of another type fails with a ClassCastException
    // that has no method tag.
    LorveTraLottieComponent.LorveTraLottieUI view = (LorveTraLottieComponent.LorveTraLottieUI)ui;
    try {
      switch (method) {
        case "boundingClientRect":
          view.boundingClientRect(params,callback);
          break;
        case "scrollIntoView":
          view.scrollIntoView(params);
          break;
        default:
          callback.invoke(3);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(StringLogUtils.appendExceptionString(e,StringLogUtils.concat("invokeMethod error: ", method, "\n")));
    }
  }
}
