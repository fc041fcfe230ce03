/*
 * Hosts a group page as stacked children: a full-size profile view at the bottom, a vertical
 * ScrollableLayout holding the group header and the group content, a title bar, and a publish
 * button pinned to the bottom end. The ScrollableLayout forwards touch events here, and they drive
 * a small drag state machine. A press inside the header that moves past the drag slop shifts the
 * header margin, the title margin and the publish button together, and reports a progress from 0
 * to 1. On release, scrollToTop or scrollToBottom animates the header and title to one end through
 * HeaderAnimator and reports to MainContentCallback. Scroll positions from the layout are passed
 * on to the header, the title and the callback.
 */
package app.group.welcome.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.community.group.detail.view.RoleScreenCallbacks
import app.community.util.getStatusHeight
import app.community.util.setTopMargin
import app.feed.card.view.BaseFeedRefreshView
import app.feed.drawer.ResetGuideLayout
import app.group.view.GroupHeaderView
import app.page.publish.PublishButton
import app.page.publish.PublishButtonRetriever
import app.toolkit.Logger2
import app.ui.component.scroll.ScrollableLayout
import com.android.community.supreme.base.SupremeApplication
import kotlin.math.abs
import ui.provider.ViewProvider
import unnamed.ScrollableLayoutClickListener

/**
 * Children are added in init in a fixed order, which is also their drawing order: profile,
 * scrollable layout, title, then publish button.
 */
class MainContentView(
    context: Context,
    titleViewRetriever: ViewProvider,
    headerViewRetriever: ViewProvider,
    groupContentRetriever: ViewProvider,
    profileViewRetriever: ViewProvider,
    publishButtonRetriever: PublishButtonRetriever,
    val callBack: MainContentCallback
) : FrameLayout(context), ScrollableLayout.TouchEventListener, ScrollableLayout.ResetGuideTarget {

    private val scrollableLayout: ScrollableLayout
    /**
     * 0 means idle, 1 means a press in the header has moved beyond Dimens.dragSlop, and 2 means
     * the header is being dragged; handleTouchUp always resets it to 0.
     */
    private  var dragState: Int = 0
    private  val headerView: GroupHeaderView
    private  val titleView: ResetGuideLayout
    /**
     * Raw Y of the last ACTION_DOWN that landed in the header, or 0 otherwise; while it is 0,
     * ACTION_MOVE cannot arm a drag.
     */
    private  var downY = 0
    /**
     * Raw Y of the previous event, so each move applies only the change since the last one.
     */
    private  var lastY = 0
    /**
     * Built last in init, after the header, title and publish button exist; touch handling and
     * both scroll methods depend on it.
     */
    val helper: HeaderAnimator

    init {
        // Added first, so every later child draws above it.
        addView(profileViewRetriever.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        scrollableLayout = ScrollableLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The offset adds the content top offset, the status bar height and the guide height,
            // then subtracts the title bar height; with hypothetical values 300, 60 and 80, minus
            // 120, it would be 320.
            setOffset(Dimens.contentTopOffset - Dimens.titleBarHeight + SupremeApplication.getAppContext().getStatusHeight() + GroupHeaderView.guideHeight)
            touchEventListeners.add(this@MainContentView)
            setOnScrollListener(this@MainContentView)
        }

        addView(scrollableLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        headerView = headerViewRetriever.getView() as GroupHeaderView
        headerView.setProfileToggleListener(ScrollableLayoutClickListener(0, this))
        headerView.setOnClickListener(ScrollableLayoutClickListener(1, this))
        val headerLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The negative margin pushes the top guideHeight pixels of the header above the layout;
        // resetOffsets and resetHeaderOffset animate the guide between this position and 0.
        headerLp.topMargin = -GroupHeaderView.guideHeight
        scrollableLayout.addView(headerView, headerLp)

        // The title sits just below the status bar; while dragging, its margin shifts by the same
        // delta as the header.
        val titleLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight
        ).apply { topMargin = context.getStatusHeight() }
        titleView = (titleViewRetriever.getView() as ResetGuideLayout).apply {
            setResetGuideAnimListener(HideAction(this@MainContentView))
        }
        addView(titleView, titleLp)

        scrollableLayout.addView(groupContentRetriever.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        (publishButtonRetriever.getView() as PublishButton).apply {
            setResetGuideAnimListener(ConditionalHideAction(this@MainContentView))

            this@MainContentView.addView(this, FrameLayout.LayoutParams(Dimens.publishButtonSize, Dimens.publishButtonSize).apply {
                gravity = Gravity.END or Gravity.BOTTOM
                bottomMargin = publishButtonRetriever.getCount()
                rightMargin = Dimens.publishButtonMargin
            })
        }

        helper = HeaderAnimator(scrollableLayout, publishButtonRetriever)
    }

    /**
     * A null event is ignored.
     */
    override fun handleTouchEvent(event: MotionEvent?) {
        if (event == null) {
            return
        }

        // Content scrolled while the header is expanded: only a release outside the header is handled
        if (!scrollableLayout.isAtTop() && helper.isExpanded()) {
            if (event.action == MotionEvent.ACTION_UP && !helper.isTouchInHeader(event.rawY.toInt(), headerView)) {
                // A downward scroll released past collapseThreshold finishes the scroll to max Y linearly over
                // 300 ms.
                if (headerView.scrollingDown && headerView.lastScrollY >= GroupHeaderView.collapseThreshold) {
                    val animator = ValueAnimator.ofInt(scrollableLayout.getCurrY(), scrollableLayout.getMaxY())
                    animator.duration = 300L
                    animator.interpolator = AnimationCurves.linearCurve
                    animator.addUpdateListener(ScrollUpdateListener(scrollableLayout))
                    animator.start()
                }
            }
            // Every other event in this state is dropped, so the drag fields keep their values.
            return
        }

        // Raw screen coordinates are used throughout, so downY, lastY and the header hit test
        // share one frame.
        val eventY = event.rawY.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger2.debug("MainContentView", "down")
                // While the helper reports halfway, a press is ignored completely, and downY and
                // lastY keep their earlier values.
                if (helper.isHalfway) return
                // Only a press in the header arms a drag; lastY is still updated, so deltas start
                // from this press.
                if (helper.isTouchInHeader(eventY, headerView)) downY = eventY
                lastY = eventY
                return
            }

            MotionEvent.ACTION_CANCEL -> {
                Logger2.debug("MainContentView", "cancel")
                // A cancel is settled like a release, so an interrupted drag still snaps to an
                // end.
                handleTouchUp(eventY)
            }

            MotionEvent.ACTION_UP -> handleTouchUp(eventY)

            MotionEvent.ACTION_MOVE -> {
                // For example, with downY 400 the drag is armed once the pointer is more than
                // dragSlop pixels away in either direction.
                if (dragState == 0 && downY > 0 && abs(eventY - downY) > Dimens.dragSlop) {
                    dragState = 1
                }
                if (dragState == 1) {
                    // A drag that began in the middle and moves upward, such as downY 400 to
                    // eventY 380, drops back to idle; any other movement becomes an active drag.
                    dragState = if (helper.isInMiddle(downY) && eventY < downY) 0 else 2
                }
                if (dragState == 2) {

                    if(dragState == 1){
                        if(helper.isInMiddle(downY) && eventY< downY){
                            dragState = 0
                            return
                        }
                    }

                    // The same delta moves the header margin, the publish button and the title
                    // margin, so the three stay aligned; a 15 pixel move down shifts each of them
                    // by 15.
                    val deltaY = eventY - lastY
                    helper.getMarginParams().topMargin += deltaY
                    helper.drawerLayout.requestLayout()
                    helper.publishButton.getView().translationY += deltaY

                    setTopMargin(titleView, ((titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + (eventY - lastY))
                    Logger2.debug("Chenwei", "eventY - lastY: ${eventY - lastY}")
                    scrollableLayout.setHeaderDragging(true)
                    // The content is held at scroll 0 while the header moves, so only the margin
                    // changes.
                    scrollableLayout.scrollTo(0, 0)

                    // Progress is the header's top margin over animationDistance, kept between 0
                    // and 1, as in the header animation. For example, a margin of 300 with an
                    // animationDistance of 600 gives 0.5, and the title is then half transparent.
                    val progress = (helper.getTopMargin().toFloat() / HeaderAnimator.animationDistance).coerceIn(0f, 1f)

                    headerView.applyDragProgress(progress)
                    titleView.alpha = 1 - progress
                    // The callback is reassigned on every move of an active drag; nothing happens
                    // when getRecyclerHelper returns null.
                    callBack.getRecyclerHelper()?.mainContentViewCallBack = callBack
                    callBack.onHeaderProgress(progress)
                }
                // Updated on every move, even when no drag is active, so a drag that starts later
                // does not jump.
                lastY = eventY
            }
        }
    }

    /**
     * Hands the current recycler helper, when there is one, to the layout as its scroll target,
     * then forwards y and offset to the header, the title and the callback in that order.
     */
    override fun dispatchScrollPosition(y: Int, offset: Int) {
        callBack.getRecyclerHelper()?.also { scrollableLayout.getHelper().scrollTarget = it }
        headerView.dispatchScrollPosition(y, offset)
        titleView.dispatchScrollPosition(y, offset)
        callBack.dispatchScrollPosition(y, offset)
    }

    /**
     * Animates the guide hint from -guideHeight to 0 and moves the title margin down by
     * guideHeight; resetHeaderOffset runs the same two animations in reverse.
     */
    fun resetOffsets() {
        headerView.animateGuideHint(-GroupHeaderView.guideHeight.toFloat(), 0f, false)
        titleView.animateTopMargin(context.getStatusHeight(), context.getStatusHeight() + GroupHeaderView.guideHeight)
    }

    /**
     * Settles a release or cancel: an active drag snaps the header to one end, a visible guide
     * hint is reset when the release falls outside the top guideHeight pixels of the screen, and
     * all drag fields return to 0.
     */
    fun handleTouchUp(eventY: Int) {
        if (dragState == 2) {
            if (helper.isInMiddle(downY)) {
                // For a drag that began in the middle, a top margin above slideThreshold collapses
                // through scrollToBottom, and anything less returns to the top; for example, with
                // slideThreshold 100, a margin of 150 collapses.
                if ((if (helper.isInMiddle(downY)) helper.getTopMargin() else HeaderAnimator.animationDistance - helper.getTopMargin()) > slideThreshold) {
                    scrollToBottom("slide")
                } else {
                    scrollToTop("", false)
                }
            } else {
                // A drag that began anywhere else always returns to the top.
                scrollToTop("slide", false)
            }
        }
        if (headerView.guideView.isGuideHintVisible) {
            // eventY is a raw screen coordinate; for example, with guideHeight 80, a release at
            // 500 resets the offset and a release at 40 keeps it.
            if (eventY < 0 || eventY > GroupHeaderView.guideHeight) {
                resetHeaderOffset()
            }
        }
        dragState = 0
        downY = 0
        lastY = 0
    }

    /**
     * Skips when already expanded unless force is set. The header and title animations start
     * together; onSubtitleChanged runs when the header animation ends, and the title becomes fully
     * opaque when its own animation ends.
     */
    fun scrollToTop(trigType: String, force: Boolean = false) {
        if (helper.isExpanded() && !force) return
        callBack.onNameChanged(trigType)
        with(helper.animateHeaderOffset(true, headerView, scrollableLayout)) {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    callBack.onSubtitleChanged(trigType)
                }
            })
            start()
        }
        helper.animateTitleOffset(true, titleView).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    titleView.alpha = 1.0f
                }
            })
            start()
        }

        // onExpandComplete is sent only for a non-blank trigType, and only when isExpanded is
        // still false right after the animations start.
        if (trigType.isBlank() || helper.isExpanded()) return

        callBack.onExpandComplete()
    }

    fun isGuideShowing() = headerView.guideView.isGuideHintVisible

    /**
     * Uses the event's local x and y, unlike the raw Y used in handleTouchEvent; the avatar counts
     * only on ACTION_UP, while the title counts on any action.
     */
    fun isTouchOnGroupInfo(ev: MotionEvent?): Boolean {
        val groupSimpleInfo = headerView.groupSimpleInfo
        return (ev != null && ev.action == MotionEvent.ACTION_UP && groupSimpleInfo.isPointInView(ev.x.toInt(), ev.y.toInt(), groupSimpleInfo.groupAvatar))
                || (ev != null && groupSimpleInfo.isPointInView(ev.x.toInt(), ev.y.toInt(), groupSimpleInfo.groupTitle))
    }

    fun resetHeaderOffset() {
        headerView.animateGuideHint(0f, -GroupHeaderView.guideHeight.toFloat(), true)
        titleView.animateTopMargin(context.getStatusHeight() + GroupHeaderView.guideHeight, context.getStatusHeight())
    }

    /**
     * With canScroll, scrolling is enabled and a one-shot listener waits for the list to go idle,
     * removes itself and then scrolls the layout to the top. Without it, scrolling is disabled and
     * the layout goes to the top at once. Each recycler step is skipped when getRecyclerHelper
     * returns null.
     */
    fun setRecyclerScrollListening(canScroll: Boolean) {
        if (canScroll) {
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        callBack.getRecyclerHelper()?.recyclerView?.removeOnScrollListener(this)
                        helper.scrollToTop(scrollableLayout)
                    }
                }
            }
            callBack.getRecyclerHelper()?.recyclerView?.addOnScrollListener(scrollListener)
            callBack.getRecyclerHelper()?.scrollEnabled = true
        } else {
            callBack.getRecyclerHelper()?.scrollEnabled = false
            helper.scrollToTop(scrollableLayout)
        }
    }

    /**
     * Mirrors scrollToTop: it skips when already collapsed, the title turns transparent as its
     * animation starts, onMessageShown follows the end of the header animation, and
     * onCollapseComplete is sent right after both animations start.
     */
    fun scrollToBottom(trigType: String) {
        if (helper.isCollapsed()) return
        callBack.onPageLoaded(trigType)
        with(helper.animateHeaderOffset(false, headerView, scrollableLayout)) {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    callBack.onMessageShown(trigType)
                }
            })
            start()
        }

        helper.animateTitleOffset(false, titleView).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    titleView.alpha = 0f
                }
            })
            start()
        }
        callBack.onCollapseComplete()
    }

    companion object {
        /**
         * The top margin that a released drag from the middle must exceed for handleTouchUp to
         * collapse the header.
         */
        val slideThreshold = Dimens.minSlideDistance
    }

    /**
     * Every call to getRecyclerHelper in this view is null-safe, so returning null only skips the
     * recycler-related steps.
     */
    interface MainContentCallback : RoleScreenCallbacks, ScrollableLayout.ResetGuideTarget {
        /**
         * onHeaderProgress, declared next, receives the clamped 0 to 1 progress on every move of
         * an active drag.
         */
        fun getRecyclerHelper(): BaseFeedRefreshView?

        fun onHeaderProgress(progress: Float)

        /**
         * Sent only from scrollToTop, under the conditions checked there.
         */
        fun onExpandComplete()

        /**
         * Sent from scrollToBottom each time it gets past its collapsed check.
         */
        fun onCollapseComplete()
    }
}
