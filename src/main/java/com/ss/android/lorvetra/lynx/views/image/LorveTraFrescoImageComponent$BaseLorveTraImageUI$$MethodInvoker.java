/*
 * Dispatches a named UI method from the Lynx bridge to a BaseLorveTraImageUI. The name is matched
 * by hashCode and then by equals: boundingClientRect receives the params and callback, while
 * scrollIntoView receives only the params.
 */
package com.ss.android.lorvetra.lynx.views.image;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.ui.LynxBaseUI;

import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker;

public class LorveTraFrescoImageComponent$BaseLorveTraImageUI$$MethodInvoker implements LynxUIMethodInvoker {
  @Override
  public void invoke(LynxBaseUI targetUI, String method, ReadableMap params, Callback callback) {
    // The cast sits outside the try, so a target of another type throws ClassCastException without
    // being wrapped.
    LorveTraFrescoImageComponent$BaseLorveTraImageUI realTarget = (LorveTraFrescoImageComponent$BaseLorveTraImageUI) targetUI;
    try {
      int idx = -1;
      int hash = method.hashCode();
      // A name that shares a case's hash but fails equals keeps idx at -1 and reaches the default
      // branch.
      switch (hash) {
        case -357431021: {
          if (method.equals("boundingClientRect")) idx = 0;
          break;
        }
        case 1908871954: {
          if (method.equals("scrollIntoView")) idx = 1;
          break;
        }
      }
      switch (idx) {
        case 0: {
          realTarget.boundingClientRect(params, callback);
          break;
        }
        case 1: {
          realTarget.scrollIntoView(params);
          break;
        }
        default: {
          // result code for an unsupported method name
          callback.invoke(3);
        }
      };
    } catch (Exception e) {
      e.printStackTrace();
      // A null method name fails at hashCode and ends up here too, with the message naming null as
      // the method.
      throw new RuntimeException("invokeMethod error: " + method + "\n" + e.getMessage());
    }
  }
}
