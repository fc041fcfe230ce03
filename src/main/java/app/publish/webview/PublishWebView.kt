/*
 * A ScrollWebView for the publish editor that bypasses the HTTP cache; initWebView focuses it,
 * enables it and opens the soft keyboard for typing.
 */
package app.publish.webview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import app.cache.image.KeyboardUtils
import app.web.chrome.ScrollWebView

class PublishWebView(context: Context) : ScrollWebView(context) {

    init {
        setBackgroundColor(Color.WHITE)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    fun initWebView() {
        requestFocus(View.FOCUS_DOWN);
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        isEnabled = true;
        KeyboardUtils.showKeyboard(context, this)
    }
}
