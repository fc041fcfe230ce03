package app.demo.webview

import android.view.View

/**
 * Loads the URL typed into the address bar.
 */
class LoadUrlClickListener(private val host: WebViewPage) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the field at click time, so edits apply on the next click.
        host.webView.loadUrl(host.addressText.text.toString())
    }
}
