/*
 * Hosts a MainContentView full-screen and relays its callbacks outward: expand and collapse
 * completion become onShown and onHidden on the ContentCallback, and retry, name, subtitle and
 * message events are forwarded to it. The profile drawer view is taken from the profile provider
 * at construction. Header progress drives the drawer's scroll percent, and name and subtitle
 * events switch its content alpha between 1 and 0.5. Touch interception takes gestures from
 * children only while the content view reports its guide as showing.
 */
package app.feed.animation2

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import app.page.publish.PublishButtonRetriever
import app.community.group.detail.view.GroupDetailPanel
import app.community.group.detail.view.ProfileDrawerView
import app.community.group.detail.view.RoleScreenCallbacks
import app.feed.card.view.BaseFeedRefreshView
import app.group.welcome.view.MainContentView
import ui.provider.ViewProvider

// Y position of the last ACTION_DOWN, shared by all instances.
private var downY = 0f

class TeamContentLayout(
    context: Context,
    titleBarRetriever: ViewProvider,
    headerViewRetriever: ViewProvider,
    articleFeedViewRetriever: ViewProvider,
    profileViewRetriever: ViewProvider,
    publishButtonRetriever: PublishButtonRetriever,
    callBack: ContentCallback
) : FrameLayout(context), MainContentView.MainContentCallback {
    interface ContentCallback : RoleScreenCallbacks {
        fun onShown()
        fun onHidden()
    }

    private val articleFeedRetriever: ViewProvider
    private val publishButtonRetriever: PublishButtonRetriever
    private val callBack: ContentCallback
    private lateinit var profileView: ProfileDrawerView
    /**
     * Yields null when the article feed provider's view is not a BaseFeedRefreshView, because of
     * the safe cast.
     */
    override fun getRecyclerHelper(): BaseFeedRefreshView? {
        return articleFeedRetriever.view as? BaseFeedRefreshView
    }

    override fun onHeaderProgress(progress: Float) {
        // progress is passed through unchanged as the drawer's scroll percent.
        profileView!!.applyScrollPercent(progress)
    }

    override fun dispatchScrollPosition(y: Int, offset: Int) {}

    override fun onPageLoaded(trigType: String) {}

    /**
     * True while the content view's helper reports that it is not expanded.
     */
    val isHelperIdle: Boolean
        get() = !contentView.helper.isExpanded()

    override fun onExpandComplete() {
        callBack.onShown()
    }

    override fun onCollapseComplete() {
        callBack.onHidden()
    }

    lateinit var contentView: MainContentView
    init {
        articleFeedRetriever = articleFeedViewRetriever
        this.publishButtonRetriever = publishButtonRetriever
        this.callBack = callBack
        contentView = MainContentView(
            context,
            titleBarRetriever,
            headerViewRetriever,
            articleFeedViewRetriever,
            profileViewRetriever,
            publishButtonRetriever,
            this
        )
        // The -1 size arguments are MATCH_PARENT for both width and height.
        addView(contentView, -1, -1)
        // Both casts throw ClassCastException unless the profile provider is a GroupDetailPanel
        // whose view is a ProfileDrawerView.
        profileView = ((profileViewRetriever as GroupDetailPanel)
            .view as ProfileDrawerView)
        // Starts at half alpha, the value onSubtitleChanged restores. onNameChanged raises it to
        // full.
        profileView!!.setContentAlpha(0.5f)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val isActive = contentView.isGuideShowing()
        var intercept = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.x
                downY = event.y
            }

            // An upward drag is taken only while the guide shows. For example, down at y=400 and a
            // move to y=350 gives dy=-50, which intercepts.
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                if (isActive && dy < 0) {
                    intercept = true
                }
            }

            // Any release during the guide is intercepted, so the child under the finger receives
            // a cancel instead of the up.
            MotionEvent.ACTION_UP -> {
                if (isActive) {
                    intercept = true
                }
            }

            MotionEvent.ACTION_CANCEL -> {}
        }
        // When a gesture is taken over the group info area, the content view is scrolled to the
        // bottom with the "click" trigger.
        if (intercept) {
            if (contentView.isTouchOnGroupInfo(event)) {
                contentView.scrollToBottom("click")
            }
        }
        // In every other case the FrameLayout default decides.
        return intercept || super.onInterceptTouchEvent(event)
    }

    override fun onRetry() {
        callBack.onRetry()
    }

    override fun onNameChanged(trigType: String) {
        callBack.onNameChanged(trigType)
        profileView!!.setContentAlpha(1f)
    }

    override fun onSubtitleChanged(trigType: String) {
        callBack.onSubtitleChanged(trigType)
        profileView!!.setContentAlpha(0.5f)
    }

    override fun onMessageShown(trigType: String) {
        callBack.onMessageShown(trigType)
    }
}
