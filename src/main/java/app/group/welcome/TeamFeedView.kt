/*
 * A FrameLayout that hosts one horizontal strip: the drawer header on the left and, to its right,
 * a screen-wide container holding either the team content or an empty-state view. DrawerAnimator
 * opens and closes the drawer on that strip. MainContentView callbacks are mostly forwarded to
 * TeamFeedCallback, while header progress and name or subtitle changes adjust the profile panel.
 * onInterceptTouchEvent turns mostly horizontal swipes into drawer open or close. It keeps the
 * touch-down point and gesture state in DrawerAnimator's fields, not in this view.
 */
package app.group.welcome

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.group.detail.view.GroupDetailPanel
import app.community.group.detail.view.ProfileDrawerView
import app.community.group.detail.view.RoleScreenCallbacks
import app.community.util.isFloatEqual
import app.feed.card.view.BaseFeedRefreshView
import app.feed.refresh.GroupArticleFeedPresenter
import app.group.list.GroupInfo2
import app.group.logging.MainDrawerPresenter
import app.group.welcome.view.EmptyGroupView
import app.group.welcome.view.MainContentView
import app.page.publish.PublishButtonRetriever
import ui.provider.ViewProvider

/**
 * 封装team主页MainContentView
 */
class TeamFeedView(
    context: Context,
    titleViewRetriever: ViewProvider,
    headViewRetriever: ViewProvider,
    groupContentRetriever: GroupArticleFeedPresenter,
    drawerViewRetriever: ViewProvider,
    profileViewRetriever: ViewProvider,
    publishButtonRetriever : PublishButtonRetriever,
    private val callBack: TeamFeedCallback
) : FrameLayout(context),
    MainContentView.MainContentCallback  {
    /**
     * RoleScreenCallbacks must supply onPageLoaded, onRetry, onNameChanged, onSubtitleChanged and
     * onMessageShown, since this view forwards those calls through callBack.
     */
    interface TeamFeedCallback : RoleScreenCallbacks{
        fun onPageShown()
        fun onPageHidden()
        fun getCurrentGroup(): GroupInfo2
        fun getHeaderInfo(): BaseFeedRefreshView?

    }

    /**
     * All of these are assigned in init, so they are set once construction finishes.
     */
    lateinit var drawerLayout: LinearLayout
    private lateinit var contentContainer: FrameLayout
    lateinit var emptyView: EmptyGroupView
    private lateinit var profileView: ProfileDrawerView
    internal lateinit var contentView: MainContentView

    override fun getRecyclerHelper(): BaseFeedRefreshView? {
        return callBack.getHeaderInfo()
    }

    override fun onHeaderProgress(progress: Float) {
        profileView.applyScrollPercent(progress)
    }

    override fun onPageLoaded(trigType: String) {
        callBack.onPageLoaded(trigType)
    }

    fun openDrawer(trigType: String) {
        DrawerAnimator.closeDrawer(drawerLayout, callBack.getCurrentGroup(), trigType)
    }

    override fun onExpandComplete() {
        callBack.onPageShown()

    }

    override fun onCollapseComplete() {

        callBack.onPageHidden()
    }

    // true when the content helper is not expanded or the profile is fully visible
    fun isDrawerFullyOpen(): Boolean {
        // isFloatEqual avoids an exact float comparison. This view sets the alpha to 1.0f in
        // onNameChanged and to 0.5f in init and onSubtitleChanged.
        return !contentView.helper.isExpanded() || isFloatEqual(
            profileView.getContentAlpha(),
            1.0f
        )
    }

    fun showEmptyState() {
        emptyView.visibility = VISIBLE
        contentView.visibility = GONE
    }

    fun toggleDrawer() {
        val group: GroupInfo2 = callBack.getCurrentGroup()
        // A click flips the current drawer state and reports the trigger type click.
        if (DrawerAnimator.isDrawerOpen(drawerLayout)) {
            DrawerAnimator.closeDrawer(drawerLayout, group, "click")
        } else {
            DrawerAnimator.openDrawer(group, drawerLayout, "click")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While the drawer counts as fully open, touches get only the default FrameLayout handling
        // and no swipes are tracked.
        if(!isDrawerFullyOpen()) {
            val group: GroupInfo2 = callBack.getCurrentGroup()
            val guideView = contentView.isGuideShowing()
            var intercept = when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // DOWN resets the gesture state and stores the start point. It never
                    // intercepts, so children still receive the down.
                    DrawerAnimator.state = DrawerAnimator.DrawerState.NONE
                    DrawerAnimator.downX = ev.x
                    DrawerAnimator.downY = ev.y
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - DrawerAnimator.downX
                    val dy = ev.y - DrawerAnimator.downY
                    // A move counts as a horizontal swipe only past 5 dp and when vertical travel
                    // is under a fifth of horizontal: with dx of 100 px, dy must stay below 20.
                    // Otherwise the move is intercepted only when the guide is showing and the
                    // finger moves up (dy < 0).
                    if (Math.abs(dx) > Dimens.dp1 * 5 && Math.abs(dx) * 0.2 > Math.abs(dy)) {
                        // A positive dx means open and a negative one means close; the animator is
                        // called only if the drawer is not already in that state.
                        DrawerAnimator.state = if (dx > 0) {
                            DrawerAnimator.DrawerState.OPEN
                        } else {
                            DrawerAnimator.DrawerState.CLOSE
                        }
                        when (DrawerAnimator.state) {
                            DrawerAnimator.DrawerState.OPEN -> if (!DrawerAnimator.isDrawerOpen(
                                    drawerLayout
                                )
                            )
                                DrawerAnimator.openDrawer(group, drawerLayout, "slide")

                            DrawerAnimator.DrawerState.CLOSE -> if (DrawerAnimator.isDrawerOpen(
                                    drawerLayout
                                )
                            )
                                DrawerAnimator.closeDrawer(drawerLayout, group, "slide")

                            else -> {}
                        }
                        true
                    } else guideView && dy < 0
                }

                // On release with the drawer open, an x at or beyond openTranslation, the drawer
                // header's width, closes the drawer with trigger auto.
                MotionEvent.ACTION_UP -> if (DrawerAnimator.isDrawerOpen(drawerLayout) && ev.x >= DrawerAnimator.openTranslation) {
                    DrawerAnimator.closeDrawer(drawerLayout, group, "auto")
                    true
                } else if (guideView || DrawerAnimator.state != DrawerAnimator.DrawerState.NONE) {
                    true
                } else {
                    false
                }

                else -> false
            }

            // This runs for any intercepted MOVE or UP, so a swipe that lands on the group info
            // area also scrolls the content to the bottom.
            if (intercept && contentView.isTouchOnGroupInfo(ev)) {
                contentView.scrollToBottom("click")
            }

            // super is consulted only when this method has not already decided to intercept.
            return intercept || super.onInterceptTouchEvent(ev)
        }else{
            return super.onInterceptTouchEvent(ev)
        }
    }


    init {
        drawerLayout = LinearLayout(context)
        drawerLayout.orientation = LinearLayout.HORIZONTAL
        // The strip is the screen width plus the drawer width wide and starts shifted to
        // closedTranslation.
        drawerLayout.translationX = DrawerAnimator.closedTranslation.toFloat()
        val drawerWidth = DrawerAnimator.openTranslation
        addView(drawerLayout, Dimens.screenWidth + drawerWidth, MATCH_PARENT)
        // These casts need the drawer provider to be a MainDrawerPresenter and the profile
        // provider to be a GroupDetailPanel whose view is a ProfileDrawerView; otherwise
        // construction throws ClassCastException.
        drawerLayout.addView((drawerViewRetriever as MainDrawerPresenter).header, drawerWidth, MATCH_PARENT)
        contentContainer = FrameLayout(context)
        drawerLayout.addView(contentContainer, Dimens.screenWidth, MATCH_PARENT)
        emptyView = EmptyGroupView(context, ConfigClickListener(this))
        emptyView.visibility = GONE
        contentContainer.addView(emptyView, -1, -1)
        contentView = MainContentView(
            context,
            titleViewRetriever,
            headViewRetriever,
            groupContentRetriever,
            profileViewRetriever,
            publishButtonRetriever,
            this
        )

        contentContainer.addView(contentView, -1, -1)
        profileView = (profileViewRetriever as GroupDetailPanel).view as ProfileDrawerView
        // Starting at half alpha means isDrawerFullyOpen depends only on the helper's expanded
        // state until the alpha becomes 1.
        profileView.setContentAlpha(0.5f)
    }

    fun onSizeChange(w: Int, h: Int) {

    }

    override fun onRetry() {
        callBack.onRetry()
    }

    override fun onNameChanged(trigType: String) {
        callBack.onNameChanged(trigType)
        // Full alpha makes isDrawerFullyOpen true, which stops swipe interception; the drawer is
        // then closed with trigger auto.
        profileView.setContentAlpha(1.0f)
        DrawerAnimator.closeDrawer(drawerLayout, callBack.getCurrentGroup(), "auto")
    }

    override fun onSubtitleChanged(trigType: String) {
        // Dropping back to 0.5 makes swipe handling depend again on whether the content helper is
        // expanded.
        profileView.setContentAlpha(0.5f)
        callBack.onSubtitleChanged(trigType)
    }

    override fun onMessageShown(trigType: String) {
        callBack.onMessageShown(trigType)
    }


    fun refreshContent(trigType: String, forceRefresh: Boolean = false) {
        // A refresh is done by scrolling the content to the top; forceRefresh is passed through
        // unchanged.
        contentView.scrollToTop(trigType, forceRefresh)
    }
}
