package publish.link.page

import android.webkit.WebView
import app.link.info.LinkInfo
import app.publish.webdraft.EditorBridge

/**
 * Link-specific JS bridge that extends EditorBridge.
 * Overrides updateLink to focus the editor once the link is updated;
 * the onComplete callback is not invoked.
 */
class LinkEditorBridge(
    webViewSupplier: () -> WebView
) : EditorBridge(webViewSupplier) {

    override fun updateLink(linkInfo: LinkInfo, onComplete: (() -> Unit)?) {
        evaluateScript("window.updateLink(${linkInfo.toJson3()})") {
            // focusEditor is chained in the callback so that it runs after updateLink has been
            // evaluated.
            evaluateScript("window.focusEditor()")
        }
    }
}
