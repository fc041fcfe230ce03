// Stand-in for the vendor's JS bridge SDK: sends a named event to a web page. Like JsBridgeManager, it
// dispatches no JavaScript.
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import org.json.JSONObject;

public class JsbridgeEventHelper {
    public static void sendEvent(String eventName, JSONObject params, WebView webView) {
    }
}
