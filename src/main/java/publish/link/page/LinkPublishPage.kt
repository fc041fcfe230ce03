/*
 * Hosts the link editor: after the page loads the link publish HTML, received JSON triggers
 * insertion of the "link" argument, when not blank, through LinkEditorBridge, while LinkPublisher
 * serves as the view model for content updates and validation. A delete-modal action asks for
 * confirmation before clearing links, and a successful publish runs ClipboardPermissionPrompt 500
 * ms later.
 */
package publish.link.page

import android.content.Context
import app.bridge.module.BridgeBusinessAction
import app.cache.image.MainThreadPoster
import app.community.util.doOnNotBlank
import app.link.dialog.DeleteConfirmDialog
import app.publish.presenter.ChatPanelHost
import app.publish.webdraft.EditorBridge
import app.publish.webdraft.EditorContextHolder
import app.publish.webdraft.PublishEditorFragment
import app.publish.webdraft.WebContentPublisher
import org.json.JSONObject

class LinkPublishPage(
    context: Context,
    publishController: ChatPanelHost,
) : PublishEditorFragment(context, publishController) {

    val linkPublisher = LinkPublisher(
        arguments, ::getActivityPageInfo
    )

    override val contextHolder = LinkPublishController(context)

    /**
     * The lambda reads webView on every call, so the bridge uses whichever WebView the page holds
     * at that moment.
     */
    override val jsBridge = LinkEditorBridge { webView }

    override fun showPost(action: BridgeBusinessAction) {
        super.showPost(action)
        if (action.type == "publish_link_delete_modal") {
            DeleteConfirmDialog(contextHolder.context) {
                clearLinks()
            }.show()
        }
    }

    override fun onJsonReceived(params: JSONObject?) {
        super.onJsonReceived(params)
        linkPublisher.link.doOnNotBlank {
            jsBridge.insertLink(it)
        }
    }

    override val viewModel: WebContentPublisher get() {
        return linkPublisher
    }


    private fun clearLinks() {
        // Emptying linkInfoList makes LinkPublisher.validatePublish return the empty-link error
        // until a link is added again.
        linkPublisher.linkInfoList.clear()
        jsBridge.evaluateScript("window.deleteLink()")
    }

    override fun onContentReady() {
        loadUrl("https://mobile.community.example/feoffline/sc_publish_source/publish_link.html")
    }

    override fun onPublishSuccess() {
        MainThreadPoster.postFunctionDelayed(
            500, ClipboardPermissionPrompt(contextHolder)
        )
    }
}
