/*
 * Handles named JS bridge methods with optional JSON params and context. The deprecated invokeSync
 * must return a non-null BridgeResult, while invokeAsync returns nothing. It also reports its own
 * availability and whether a given WebView is supported.
 */
package webview.bridge;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.model.BridgeResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface BridgeMethodHandler {
    @Deprecated
    @NotNull
    BridgeResult invokeSync(@NotNull String methodName, @Nullable JSONObject params, @Nullable JsBridgeContext bridgeContext);
    
    boolean isAvailable();
    
    boolean canHandleWebView(@NotNull WebView webView);
    
    void invokeAsync(@NotNull String methodName, @Nullable JSONObject params, @Nullable JsBridgeContext bridgeContext);
}
