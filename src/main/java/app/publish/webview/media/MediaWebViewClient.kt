/*
 * An EditorBridge that also exposes the TextStyleEditor PublishPage reads image orientations from.
 */
package app.publish.webview.media

import android.webkit.WebView
import app.publish.webdraft.EditorBridge

class MediaWebViewClient(val mediaDataSupplier: TextStyleEditor, webViewSupplier: () -> WebView) : EditorBridge(webViewSupplier)
