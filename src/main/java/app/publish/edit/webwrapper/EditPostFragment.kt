/*
 * Presenter for the post editor screen. Its view is a PublishWebViewWrapper. The editor page it
 * attaches is chosen by article type, and it also attaches a bottom toolbar presenter. onCreate
 * puts the editor's web content into the wrapper, watches the keyboard, wires the close and
 * publish buttons, starts the reveal animation before the first draw, and registers on the message
 * bus. onDestroy hides the keyboard and unregisters. Data flows both ways with the page script:
 * toolbar clicks go out through the JS bridge, and header state comes back through onPayload,
 * which selects toolbar items.
 */
package app.publish.edit.webwrapper

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.activity.ActivityMonitor
import app.anim.config.Dimens
import app.cache.image.GsonProvider
import app.cache.image.MainThreadPoster
import app.comment.publish.log.PublishArgs
import app.community.util.doOnPreDraw
import app.community.util.isLinkArticle
import app.keyboard.LifecycleAware
import app.link.dialog.ThumbnailFrame
import app.link.style.HeaderStyle
import app.link.style.StringMapType
import app.garrora.track.EnterParam
import app.garrora.track.ExitParam
import app.publish.bottombar.BottomBarPresenter
import app.publish.bottombar.HideWrapperAction
import app.publish.bottombar.ShowPanelAction
import app.publish.bottombar.StateSupplier
import app.share.panel.type.PickerType
import app.publish.presenter.BasePresenter
import app.publish.presenter.ChatPanelHost
import app.publish.webdraft.PublishEditorFragment
import app.publish.webdraft.WebContentHandler
import app.publish.webview.media.PublishPage
import publish.link.page.LinkPublishPage
import keyboard.height.KeyboardHeightWatcher
import app.check.result.CheckResult2
import com.android.community.supreme.generated.CommonApi
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

class EditPostFragment(context: Context) : BasePresenter(context), ChatPanelHost, LifecycleAware {
    val webWrapper = PublishWebViewWrapper(context)
    val argsHolder = PublishParams(arguments)
    /**
     * TextImg articles get PublishPage. Every other article type gets LinkPublishPage.
     */
    val editPresenter: PublishEditorFragment = attach(
        if (argsHolder.articleType == CommonApi.ArticleType.TextImg) PublishPage(this.context, this)
        else LinkPublishPage(this.context, this)
    )
    val toolbarBinder = attach(BottomBarPresenter(context, this))
    private val pageBinder = KeyboardHeightWatcher()
    val pageTracker = PublishArgs(arguments) { getActivityPageInfo() }

    override fun getView(): View {
        return webWrapper
    }

    override fun getChatPanel(): PublishArgs {
        return pageTracker
    }

    override fun setVisible(isShow: Boolean) {
        val toolbar = toolbarBinder.getWrapper()
        val stateSupplier = StateSupplier(toolbarBinder)
        if (isShow) {
            val bottomMarginAnimator = toolbar.panelAnimator

            // When animation is enabled, the flag is switched off and the panel is shown 200 ms
            // later. Otherwise it is shown at once with the current state.
            if (bottomMarginAnimator.animationEnabled) {
                bottomMarginAnimator.animationEnabled = false
                MainThreadPoster.postFunctionDelayed(
                    200,
                    ShowPanelAction(bottomMarginAnimator, toolbar, stateSupplier)
                )
            } else {
                bottomMarginAnimator.showWithState(toolbar, stateSupplier)
            }
        } else {
            // hide
            val bottomMarginAnimator = toolbar.panelAnimator
            // Clears the animating flag before the hide animation below is started.
            bottomMarginAnimator.animating = false

            // With the state enabled, the target is count minus the toolbar height; for example,
            // 600 - 120 = 480. Otherwise it is the toolbar's current bottom margin minus the title
            // bar height; for example, 0 - 132 = -132.
            val targetMargin =
                if (stateSupplier().enabled) stateSupplier().count - toolbar.height
                else {
                    // Layout params that are not margin params count as a margin of 0.
                    val bottomMargin = (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                        ?: 0
                    bottomMargin - Dimens.titleBarHeight
                }

            bottomMarginAnimator.animateBottomMargin(
                toolbar,
                targetMargin,
                HideWrapperAction(toolbar)
            )
        }
    }

    /**
     * The payload is read as a flat String-to-String map, and only keys whose value is exactly "1"
     * count as active. The two header keys map to H1 and H2, and any other active key maps to
     * NONE. Each toolbar item is then selected when its type is in that set and reset otherwise.
     * For example, if only the HEADER_ONE key is "1", only the H1 item ends up selected.
     */
    override fun onPayload(params: JSONObject) {
        val map = GsonProvider.gson
            .fromJson<HashMap<String, String>>(params.toString(), StringMapType().type)
        val result = map.filterValues { it == "1" }
        val toolbarItem = result.keys.map {
            when (it) {
                HeaderStyle.HEADER_ONE.msg -> PickerType.H1_FONT
                HeaderStyle.HEADER_TWO.msg -> PickerType.H2_FONT
                else -> PickerType.NONE
            }
        }.toSet()

        toolbarBinder.barController.toolbar.items.forEach {
            if (toolbarItem.contains(it.toolbarItemType)) {
                it.select()
            } else {
                it.reset()
            }
        }
    }

    /**
     * Any Throwable from the bridge is caught and dropped, so a toolbar click never propagates an
     * error from here.
     */
    override fun putValue(event: String, data: Any?) {
        try {
            editPresenter.jsBridge.sendClickToolbarEvent(event, data)
        } catch (e: Throwable) {
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Registers this as the listener, so keyboard changes arrive in onKeyboardVisibilityChanged.
        pageBinder.register(webWrapper, this)
        // attach the editor's web content to the wrapper
        val webContent = editPresenter.webContainer as ThumbnailFrame
        // The cast throws if the page's container is not a ThumbnailFrame. webContent is lateinit,
        // so it must be set here before any keyboard callback or destroyWebView call reads it.
        webWrapper.webContent = webContent
        // Falls back to 0 when the platform dimension is missing or the lookup throws.
        val statusBarHeight = try {
            val identifier = webWrapper.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) webWrapper.context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        webWrapper.contentWrapper.addView(
            webContent,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                // leave room for the status bar and the title bar
                topMargin = statusBarHeight + Dimens.titleBarHeight
                // For example, a status bar of 63 px and a title bar of 132 px give a top margin
                // of 195. The bottom margin leaves one title bar height.
                bottomMargin = Dimens.titleBarHeight
            }
        )

        // Closing hides the editor's keyboard before finishing the host activity.
        webWrapper.setCloseClickListener {
            webWrapper.destroyWebView()
            activity?.finish()
        }
        webWrapper.setProduceClickListener {
            // fetch the edited content from the page
            val bridge = editPresenter.jsBridge
            bridge.evaluateScript("window.getContent()", WebContentHandler(bridge))
            // Runs right after the content request is issued, in the same click.
            LaunchWhenCreatedAction(this)()
        }

        // start page animation
        val anchorView = argsHolder.anchorInfo
        val isUrlArticle = argsHolder.articleType.isLinkArticle
        // Deferring to pre-draw lets the reveal start before the first frame shows the wrapper.
        // When the reveal ends, the editor's create listener, if present, is told the create
        // animation has finished.
        doOnPreDraw(webWrapper, ContentRevealAction(webWrapper, anchorView, isUrlArticle) {
            editPresenter.getCreateListener()?.finishCreateAnimation()
        })
        // Registration lets handleNavigationBarEvent receive CheckResult2 events. It must be
        // matched by the unregister in onDestroy.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        webWrapper.destroyWebView()
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun handleNavigationBarEvent(ev: CheckResult2) {
        // Only the instance whose activity is currently in front reacts. The publish text turns
        // the highlight colour on success and black otherwise, and the page content is requested
        // again.
        if (ActivityMonitor.getCurrentActivity() == activity) {
            webWrapper.tab.setRightTopTextColor(if (ev.success) Dimens.highlightColor else Color.BLACK)

            // call JS getContent
            val bridge = editPresenter.jsBridge
            bridge.evaluateScript("window.getContent()", WebContentHandler(bridge))
        }
    }

    override fun onKeyboardVisibilityChanged(isShown: Boolean, height: Int) {
        // The content's bottom margin follows the keyboard height while it is shown and returns to
        // 0 when it hides.
        webWrapper.setWebWrapperBottomMargin(if (isShown) height else 0)
        updateState(isShown, height)
    }

    override fun setEnabled(isShow: Boolean) {
        if (isShow) {
            // Showing re-initialises the web view when media data is present. Hiding only calls
            // destroyWebView, which hides the keyboard.
            webWrapper.webContent.mediaData?.initWebView()
        } else {
            webWrapper.destroyWebView()
        }
    }

    override fun reportEnter(param: EnterParam) {
        // Logs the enter event with the article type taken from the arguments.
        pageTracker.logEnter(argsHolder.articleType)
    }

    override fun reportExit(param: ExitParam) {
    }
}
