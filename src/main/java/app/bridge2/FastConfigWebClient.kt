/*
 * Both overloads pass the URL being loaded and the fragment's lifecycle to
 * JsBridgeManager.delegateMessage and return its result, where true tells the WebView not to load
 * the URL.
 */
package app.bridge2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.fastconfig.FastConfigFragment

class FastConfigWebClient(private val fragment: FastConfigFragment) : WebViewClient() {


  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    return JsBridgeManager.delegateMessage(view, url, fragment.lifecycle)
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    return JsBridgeManager.delegateMessage(view!!, request?.url.toString(), fragment.lifecycle)
  }

}
