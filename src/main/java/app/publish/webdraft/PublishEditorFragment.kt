/*
 * Hosts a PublishWebView inside a ThumbnailFrame as a publish editor page, and talks to the web
 * editor through EditorBridge and a registered EditBridgeModule. onCreate attaches the web view,
 * registers the bridge, runs the onContentReady hook and subscribes to MessageBus. onDestroy
 * removes the subscription and the bridge registration again. When the web page reports its DOM
 * ready, the editor is focused, a placeholder is set and any saved draft is loaded. Link actions
 * from the page and LinkMessage events from the bus open link screens or put links into the
 * editor.
 */
package app.publish.webdraft

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityMonitor
import app.activity.base.PresenterActivity
import app.bridge.module.BridgeBusinessAction
import app.comment.publish.log.PublishUnsaveClickLogger
import app.comment.publish.log.ShareTips
import app.community.util.getAnchorInfo
import app.community.util.isLinkArticle
import app.community.util.toActivity
import app.community.util.toJsonObjectSafe
import app.core.model.GroupStateManager
import app.link.dialog.ThumbnailFrame
import app.link.input.LinkMessage
import app.publish.presenter.ChatPanelHost
import app.publish.presenter.IntentResultHandler
import app.publish.webview.PublishWebView
import app.share.json.EditBridgeModule
import app.share.json.FontSizeProvider
import app.share.json.JsonConsumer
import app.web.chrome.BasePage
import app.web.chrome.ScrollWebView
import com.android.community.supreme.generated.Feed
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import router.NavigationHelper

/**
 * Publish WebView Editor.
 */
open class PublishEditorFragment(context: Context, val publishController: ChatPanelHost) : BasePage(context),
    JsonConsumer,
    IntentResultHandler,
    FontSizeProvider {

    /**
     * getView returns this container, and onCreate adds the web view into it.
     */
    val webContainer = ThumbnailFrame(context)
    override fun getView(): View = webContainer

    /**
     * pageInfo is passed as a lambda, so activityPageInfo is read each time the view model calls
     * it rather than once at construction.
     */
    open val viewModel: WebContentPublisher = WebContentPublisher(
        arguments = arguments,
        pageInfo = { activityPageInfo }
    )

    /**
     * Assigned only in registerBridge. onDestroy reads it, so registerBridge must have run in
     * onCreate first.
     */
    lateinit var editorBridgeModule: EditBridgeModule

    @CallSuper
    open fun registerBridge() {
        editorBridgeModule = EditBridgeModule(publishController, this)
        editorBridgeModule.addDomReadyListener(this)
        JsBridgeManager.registerJsBridgeWithWebView(editorBridgeModule, webView)
    }

    @CallSuper
    override fun showPost(action: BridgeBusinessAction) {
        // Action types not listed here are ignored.
        when (action.type) {
            "publish_link_insert_modal" -> {
                NavigationHelper.openPublishLink(context, "", true)
            }
            "publish_link_parse" -> {
                // The coroutine waits until the page's lifecycle is at least CREATED, then sends
                // the parsed link to the editor with no second argument.
                lifecycleScope.launchWhenCreated {
                    val linkMessage = viewModel.parseLinkPayload(action)
                    jsBridge.updateLink(linkMessage, null)
                }
            }
            "publish_link_click" -> {
                val json = action.data.toString()
                // The link is read from the action's data JSON under the "link" key.
                val link = json.toJsonObjectSafe().optString("link")
                NavigationHelper.openDetailLink(context, Feed.Post.getDefaultInstance(), link, viewModel.groupId)
            }
        }
    }

    /**
     * The text size is taken from the container's anchor info height.
     */
    override fun getTextSize(): Int = webContainer.getAnchorInfo().height

    /** Set once the editor page reports its DOM ready (onJsonReceived); false until then. */
    var editorReady = false

    override fun onJsonReceived(params: JSONObject?) {
        // This runs as the DOM-ready listener added in registerBridge, so the bridge calls below
        // reach a loaded editor page.
        editorReady = true
        (webView as PublishWebView).initWebView()
        // Any focus type other than "focus_to_title" puts the cursor in the body editor.
        if (viewModel.editFocusType == "focus_to_title") {
            jsBridge.focusTitle()
        } else {
            jsBridge.focusEditor()
        }

        // A blank hint is replaced by a random share tip, so it may differ each time the editor
        // becomes ready.
        val hintText = viewModel.hintText.ifBlank { ShareTips.tips.random() }
        jsBridge.setPlaceholder(hintText)

        lifecycleScope.launchWhenCreated {
            val content = viewModel.fetchPublishContent()
            // A saved draft is loaded only if it has text. Sliding is turned off in both cases,
            // after the fetch returns.
            if (content.hasDraftText()) {
                jsBridge.setContent(content.srcContent.toJsonObjectSafe())
            }
            (activity as PresenterActivity<*>).setSlideable(false)
        }
    }

    /**
     * A Hook Method.
     * */
    open fun onContentReady() {

    }

    /**
     * The casts to PublishWebView in onCreate and onJsonReceived depend on this factory.
     */
    override fun createWebView(context: Context): ScrollWebView = PublishWebView(context)

    override fun onCreate() {
        super.onCreate()

        // The web view is placed in the container with match-parent width and height before
        // registerBridge binds the bridge to it.
        webContainer.mediaData = webView as PublishWebView
        webContainer.addView(webView, -1, -1)

        registerBridge()
        onContentReady()
        MessageBus.getInstance().register(this)
    }

    /**
     * This undoes the registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
        JsBridgeManager.unregisterJsBridgeWithWebView(editorBridgeModule, webView)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun handleLinkInput(event: LinkMessage) {
        // Every registered page receives the bus event, so only the page whose activity is the
        // current valid one inserts the link.
        if (ActivityMonitor.getValidActivity() != context.toActivity()!!) {
            return
        }

        jsBridge.insertLink(event.link)
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /** Told when the host page's reveal animation has finished; none unless one is set. */
    private var createListener: CreateAnimationListener? = null

    /**
     * Accessors for the reveal animation listener; setting null clears it.
     */
    fun getCreateListener(): CreateAnimationListener? = createListener

    fun setCreateListener(listener: CreateAnimationListener?) {
        createListener = listener
    }

    /**
     * Both are open so subclasses can substitute their own holder or bridge. The bridge gets a
     * lambda, so it reads webView when it is used.
     */
    open val contextHolder = EditorContextHolder(context)
    open val jsBridge = EditorBridge { webView }

    /**
     * Hook that ParseWebContentAction calls after a successful publish, just before it finishes
     * the activity.
     */
    open fun onPublishSuccess() {

    }

    /**
     * Opens the given url in a web page screen.
     */
    override fun showMessage(url: String) {
        NavigationHelper.openWebPage(context, "", url, true)
    }

    fun publishAndClose(needToast: Boolean) {
        // This local name shadows the constructor's ChatPanelHost and refers to its chatPanel.
        val publishController = publishController.chatPanel

        val articleType = viewModel.getArticleType()
        // Link articles are logged as "url" and all others as "article". The second tag is "edit"
        // or "create", depending on the group's edit mode.
        val pageType = if (articleType.isLinkArticle) {
            "url"
        } else {
            "article"
        }

        val uglyType = if (GroupStateManager.get(publishController.groupId).isEditMode) {
            "edit"
        } else {
            "create"
        }

        // The click log is launched in GlobalScope, so it is not cancelled when the activity
        // finishes below.
        GlobalScope.launch {
            PublishUnsaveClickLogger(publishController, pageType, uglyType)
        }

        // The draft is deleted and the view model prepared before the activity is closed.
        viewModel.deleteDraft(needToast)
        viewModel.onPrepare()

        context.toActivity()!!.finish()
    }
}
