/*
 * Shows a linked post's web page under a title bar, inside a state view that switches between
 * loading, content and error. It is also the PostView that LinkContentPresenter reports to.
 * onCreate registers a tracker and the message bus, and onPreInit builds the view tree. onInit
 * then loads the post bundle in a lifecycle coroutine before it starts the page load. Load results
 * come back through dismiss, onRefresh and setErrorType, which switch the state view.
 */
package app.feed.linktrack

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.detail.error.PostErrorType
import app.feed.detail.PostDetailPresenter
import app.feed.item.type.PostItemBinder
import app.graphics.util.mvpLifecycleScope
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.post.view.LoadStatus
import app.post.view.PostView
import app.presenter.ViewPresenter
import app.titlebar.AddressPanel
import app.util2.StringLogUtils
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.launch
import org.json.JSONObject
import router.NavigationHelper

class LinkPageFragment(context: MvpContext) : ViewPresenter<LinkPageView, PostDetailPresenter>(context), PostView {

    private val linkPresenter = attach(LinkContentPresenter(context, this))
    private val titleBarPresenter = attach(AddressPanel(context))

    private val url = arguments.getString("url")

    override fun isLoading(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        model.initPageData()
    }

    override fun onRefresh() {
        viewInstance.stateView.showContent()
    }

    /**
     * Shows the same error panel whatever type is passed; it is also used when the post bundle is
     * missing.
     */
    override fun setErrorType(errorType: PostErrorType) {
        viewInstance.linkContentView.setErrorType(true)
        viewInstance.stateView.showError()
    }

    /**
     * Returns the presenter's load state: LOADING until the first finish, then SUCCESS or FAIL.
     */
    override fun getAdapter(): LoadStatus {
        return linkPresenter.loadState
    }

    override fun dismiss() {
        viewInstance.stateView.showLoading()
    }

    override fun createModel() = PostDetailPresenter(mvpContext)

    override fun createView(): LinkPageView {
        return LinkPageView(context)
    }

    override fun onInit() {
        mvpLifecycleScope.launch {
            val (post, group) = model.loadDetailBundle()
            // If either the post or the group is missing, no URL is loaded and the error panel is
            // shown.
            if(post == null || group == null) {
                setErrorType(PostErrorType.WEB_VIEW_ERR)
                return@launch
            }
            linkPresenter.loadUrl(url)
            titleBarPresenter.loadUrl(url)
            titleBarPresenter.setMenuClickListener {
                // This local post hides the outer one; it comes from PostItemBinder and feeds both
                // the report and the more-detail screen.
                val post = mvpContext.load(PostItemBinder)
                val params = JSONObject()
                StringLogUtils.putPageInfo(EntranceReport, params, activityPageInfo, "", post.logPbMap, "log_pb")
                StringLogUtils.reportEvent(
                    "content_more_click", "eventName", "content_more_click", ": ", params,
                    "AppLogWrapper", "content_more_click", params)
                NavigationHelper.openMoreDetail(context, post, 3, url)
            }
            viewInstance.setRetryListener {
                // The flag is cleared first so that the next finish can report SUCCESS; otherwise
                // an earlier error would leave the page in FAIL after the reload.
                linkPresenter.hasError = false
                linkPresenter.webView.reload()
            }
        }
    }

    override fun onPreInit() {
        viewInstance.run {
            val contentView = linkPresenter.webView
            val titleBar = titleBarPresenter.getTitleBarLayout()
            // Set here, before any touch reaches LinkPageView, because its intercept logic reads
            // this lateinit field.
            this.titleBar = titleBar
            contentContainer.addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            stateView.setContentView(contentContainer)
            // The state view is added before the title bar, so the wrap-content title bar is drawn
            // on top of the content.
            addView(stateView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(titleBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            linkPresenter.addScrollListener(contentContainer.scrollableDelegate)
            titleBarPresenter.attachContentView(contentContainer)
        }
    }

    override fun onCreate() {
        super.onCreate()
        manager.addObserver(LinkPageTracker(mvpContext, arguments, this))
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }
}
