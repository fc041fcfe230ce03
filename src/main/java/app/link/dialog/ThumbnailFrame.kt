/*
 * A frame layout that can carry a publish web view reference, null until it is set.
 */
package app.link.dialog

import android.content.Context
import android.widget.FrameLayout
import app.publish.webview.PublishWebView

class ThumbnailFrame(context: Context) : FrameLayout(context) {
    var mediaData: PublishWebView? = null
}
