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
        JsBridgeManager.delegateMessage(view, url, activity.lifecycle)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        JsBridgeManager.delegateMessage(view!!, request?.url.toString(), activity.lifecycle)
        return true
    }

}
