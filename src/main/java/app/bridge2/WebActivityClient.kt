/*
 * Hands every URL that a BasicWebActivity's WebView is about to load to
 * JsBridgeManager.delegateMessage with the activity's lifecycle. A true result keeps the WebView
 * from loading it.
 */
package app.bridge2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.fastconfig.BasicWebActivity

class WebActivityClient(
        private val activity: BasicWebActivity
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return JsBridgeManager.delegateMessage(view, url, activity.lifecycle)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the URL string "null", and a null view throws.
        return JsBridgeManager.delegateMessage(view!!, request?.url.toString(), activity.lifecycle)
    }

}
