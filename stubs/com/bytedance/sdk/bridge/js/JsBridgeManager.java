// Stand-in for the vendor's JS bridge SDK: keeps the bridge modules and events registered per web view.
// No JavaScript calls are dispatched: delegateMessage handles no URL.
package com.bytedance.sdk.bridge.js;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsBridgeManager {
    private static final Map<WebView, List<Object>> MODULES = new WeakHashMap<>();
    private static final List<Object> GLOBAL = new CopyOnWriteArrayList<>();
    private static final Map<String, String> EVENTS = new ConcurrentHashMap<>();

    public static synchronized void registerJsBridgeWithWebView(Object module, WebView webView) {
        List<Object> l = MODULES.get(webView);
        if (l == null) {
            l = new CopyOnWriteArrayList<>();
            MODULES.put(webView, l);
        }
        if (!l.contains(module)) l.add(module);
    }

    public static synchronized void unregisterJsBridgeWithWebView(Object module, WebView webView) {
        List<Object> l = MODULES.get(webView);
        if (l != null) l.remove(module);
    }

    public static void registerJsGlobalBridge(Object module) {
        if (!GLOBAL.contains(module)) GLOBAL.add(module);
    }

    public static void registerJsEvent(String event, String privilege) {
        EVENTS.put(event, privilege);
    }

    public static void delegateJavaScriptInterface(WebView webView) {
    }

    public static void delegateJavaScriptInterface(WebView webView, Lifecycle lifecycle) {
    }

    /** Registers a module for every web view while the lifecycle's owner lives. */
    public static void registerJsBridgeWithLifeCycle(Object module, Lifecycle lifecycle) {
        registerJsGlobalBridge(module);
    }

    public static boolean delegateMessage(WebView webView, String url, Lifecycle lifecycle) {
        return false;
    }
}
