package app.webview.bridge2

import android.content.Context
import android.webkit.WebView

/**
 * A WebView that runs scripts for the JS bridge.
 */
open class BridgeWebView(context: Context) : WebView(context), JsExecutor {

    /**
     * Runs [script] in the page; [callback] gets its result as JSON text.
     */
    fun evaluateScript(script: String, callback: ((String?) -> Unit)?) {
        evaluateJavascript(script) { callback?.invoke(it) }
    }

    override fun execute(js: String, callback: ((String?) -> Unit)?) = evaluateScript(js, callback)
}
