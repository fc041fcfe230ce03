package turing.verify.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import app.turing.verify.VerifyDialog;
import app.turing.verify.VerifyManager;
import app.turing.verify.VerifyWebCallback;

/**
 * The verify page's JS bridge: the page posts messages to postMessage, the registered handler for
 * the message's func runs on the main thread, and callJs sends native messages back to the page.
 */
public class JsBridge {
    public final VerifyWebCallback callback;
    public final WebView webView;
    public final int requestMode;
    public final BridgeRegistry registry;
    /** Cleared by the dialog's release; messages arriving later are dropped. */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** Set while the web view still has to be torn down on release. */
    public WebViewCleanupTask cleanupTask;

    public JsBridge(VerifyWebCallback callback, WebView webView, int requestMode) {
        this.callback = callback;
        this.webView = webView;
        this.requestMode = requestMode;
        this.registry = new BridgeRegistry(this);
        this.cleanupTask = new WebViewCleanupTask(this);
    }

    @JavascriptInterface
    public void postMessage(String json) {
        final BridgeMessage message = BridgeMessage.parse(json);
        Handler h = handler;
        if (message == null || h == null) return;
        h.post(() -> {
            BridgeHandler target = registry.handlers.get(message.func);
            VerifyDialog dialog = VerifyManager.InstanceHolder.instance.getActiveVerifier();
            if (target != null) target.handle(dialog != null ? new VerifyDialog.DialogBridgeContext(dialog) : null, message);
        });
    }

    /** Hands s to the page's bytedcert.onNativeMessage; null is not sent. */
    public void callJs(String s) {
        Handler h = handler;
        if (s == null || h == null) return;
        h.post(() -> webView.evaluateJavascript(
                "javascript:window.bytedcert&&window.bytedcert.onNativeMessage(" + JSONObject.quote(s) + ")", null));
    }
}
