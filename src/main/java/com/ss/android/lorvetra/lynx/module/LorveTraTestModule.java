/*
 * Test bridge module exposed under the annotated name: it logs the parameters it receives as
 * indented JSON and answers with a fixed string.
 */
package com.ss.android.lorvetra.lynx.module;

import com.lynx.jsbridge.LynxMethod;
import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;
import com.lynx.tasm.behavior.LynxContext;
import com.ss.android.lorvetra.api.log.LoggerHelper;

import org.json.JSONObject;

@LorveTraModule.Named("VanTest")
public class LorveTraTestModule extends LorveTraModule {

  private static final String TAG = "LorveTraTestModule";

  public LorveTraTestModule(LynxContext context) {
    super(context);
  }

  public LorveTraTestModule(LynxContext context, Object data) {
    super(context, data);
  }

  @LynxMethod
  public void test(ReadableMap params, final Callback callback) {
    // print data
    try {
      // Converts the map to JSON with two-space indentation; a failure here is only printed, and
      // the callback below still runs.
      String printResult = new JSONObject(params.toHashMap()).toString(2);
      LoggerHelper.getLogger().d(TAG, printResult);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // response data
    String data = "result from lorvetra";
    // callback
    callback.invoke(data);
  }

}
