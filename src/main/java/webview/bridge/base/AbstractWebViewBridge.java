/*
 * Base for WebViewHost bridges that stores a nullable Callback and an integer callback ID. The ID
 * starts at 1000 and changes only through setCallbackId. Subclasses cannot override the getters or
 * setters for either value.
 */
package webview.bridge.base;

import com.lynx.react.bridge.Callback;

import org.jetbrains.annotations.Nullable;

import app.webview.bridge.WebViewHost;

public abstract class AbstractWebViewBridge implements  WebViewHost {
    @Nullable
    private Callback callback;
    private int callbackId = 1000;
    
    @Nullable
    public final Callback getCallback() {
        return this.callback;
    }
    
    public final void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }
    
    public final int getCallbackId() {
        return this.callbackId;
    }
    
    public final void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }
}
