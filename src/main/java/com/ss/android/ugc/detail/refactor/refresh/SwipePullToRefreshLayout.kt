/*
 * Implements a vertical pull-down-to-refresh container whose header sits inside the same
 * FrameLayout as the content. While the user pulls, the content children are shifted instead of
 * the header. pullEvent turns finger movement into a damped, negative offset and hands it to
 * setHeaderScroll. setHeaderScroll clamps the offset, fades the header in or out and translates
 * the other children. pullEvent then moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH by
 * comparing the offset with the header height. onReset snaps back to zero or to the header's extra
 * area and clears pull state once the scroll finishes; handleStyledAttributes must create the
 * lateinit header before any other member reads it.
 */
package com.ss.android.ugc.detail.refactor.refresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.detail.refresh.PullRefreshHelper
import app.detail.refresh.RefreshAnimatorListener
import app.detail.refresh.WhiteLottieRefreshLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import app.refresh.recycler.core.LoadingLayoutProxy
import ui.pulltorefresh.HeaderLayoutBase
import kotlin.math.abs
import kotlin.math.tan

class SwipePullToRefreshLayout: PullToRefreshBase<FrameLayout> {
    /**
     * Last clamped offset written by setHeaderScroll. onReset checks it for zero, and it is set
     * back to 0 once the reset scroll finishes.
     */
    private var scrolledY = 0
    var sensitiveEnable = false
    /**
     * True only while pullEvent's own setHeaderScroll call runs, so the content follows the finger
     * one to one during a live pull.
     */
    private var inPullScroll = false
    /**
     * Offset of the most recent pull. Later scrolls, such as the reset animation, use it to scale
     * how far the content moves.
     */
    private var pullOffset = 0
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * True while the forced fade started by onReset runs. It stops setHeaderScroll from starting a
     * fade-in at the same time.
     */
    private var isHiding = false
    /**
     * In degrees. With 45, tan is 1, so a drag starts only when movement along the pull axis
     * exceeds movement across it.
     */
    var thresholdAngle: Double = 45.0

    private lateinit var mHeaderLayout: HeaderLayoutBase
    private var loadingStateListener: LoadingStateListener? = null

    /**
     * Returns early if a fade is already running or the header is fully transparent. Otherwise it
     * cancels any fade-in and animates alpha from its current value to 0 over 300 ms.
     */
    private fun fadeHeader(isForceHide: Boolean) {
        if (hideAnimator?.isRunning == true) {
            return
        }
        if (mHeaderLayout.alpha == 0.0f) {
            return
        }
        isHiding = isForceHide
        showAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(mHeaderLayout, "alpha", mHeaderLayout.alpha, 0.0f)
        animator.duration = 300
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                mHeaderLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The header is made GONE on both end and cancel, so an interrupted fade never
                // leaves it half visible.
                mHeaderLayout.visibility = View.GONE
                isHiding = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                mHeaderLayout.visibility = View.GONE
                isHiding = false
            }

        })

        animator.start()
        hideAnimator = animator
    }


    /**
     * Every child except the header is moved, so the header stays put while the content slides; a
     * negative offset moves the content down.
     */
    private fun translateChildren(translationY: Float) {
        (0 until refreshableView.childCount).forEach { index ->
            val child = refreshableView.getChildAt(index)
            if (child != mHeaderLayout) {
                child.translationY = translationY
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun canBeginDrag(absDiff: Float, oppositeDiff: Float): Boolean {
        return if (sensitiveEnable) {
            // For example, absDiff 30 and oppositeDiff 10 give 3, which is more than tan(45°) = 1,
            // so the drag begins. A zero oppositeDiff gives infinity, which passes, unless absDiff
            // is also 0.
            abs(absDiff / oppositeDiff) > tan(Math.toRadians(thresholdAngle))
        } else {
            super.canBeginDrag(absDiff, oppositeDiff)
        }
    }

    override fun createLoadingLayoutProxy(includeStart: Boolean,
                                          includeEnd: Boolean): LoadingLayoutProxy {
        val proxy = PullRefreshHelper()
        if (includeStart && mMode.d()) {
            proxy.addLayout(mHeaderLayout)
        }
        if (includeEnd && mMode.c()) {
            proxy.addLayout(footerLayout)
        }

        if (includeStart && mode.d()) {
            proxy.addLayout(mHeaderLayout)
        }
        return proxy
    }

    /**
     * A plain FrameLayout holds both the content and the header that handleStyledAttributes adds.
     */
    override fun createRefreshableView(context: Context, attrs: AttributeSet): View {
        return FrameLayout(context, attrs)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            // A finger lifted without a drag resets any state left over from an earlier gesture,
            // but leaves a running refresh alone.
            if (!mIsBeingDragged && mState != PullToRefreshBase.State.RESET && !isRefreshing) {
                setState(PullToRefreshBase.State.RESET)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A pull from the start is allowed at any content position, and a pull from the end is never
     * allowed.
     */
    override fun isReadyForPullStart(): Boolean {
        return true
    }

    override fun isReadyForPullEnd(): Boolean {
        return false
    }

    override fun getPullToRefreshScrollDirection(): PullToRefreshBase.Orientation {
        return PullToRefreshBase.Orientation.VERTICAL
    }

    public override fun getScrolledY(): Int {
        return scrolledY
    }

    /**
     * Creates the header, sets its state to 1 and adds it full width with wrap height. This must
     * happen before anything reads mHeaderLayout.
     */
    override fun handleStyledAttributes(a: TypedArray) {
        super.handleStyledAttributes(a)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val header = WhiteLottieRefreshLayout(
            context,
            PullToRefreshBase.Mode.PULL_FROM_START,
            pullToRefreshScrollDirection,
            a
        )
        mHeaderLayout = header
        header.setState(1)
        refreshableView.addView(mHeaderLayout, params)
    }

    public override fun getHeaderSize(): Int {
        // Uses the laid-out height, which is 0 before layout. pullEvent divides by it.
        return mHeaderLayout.height
    }

    public override fun isHeaderExtraEnabled(): Boolean {
        // The extra area counts as enabled when either the extra mode or search is enabled on the
        // header.
        return mHeaderLayout.isExtraEnabled() || mHeaderLayout.isSearchEnabled()
    }

    override fun onPullToRefresh() {
        when (mCurrentMode) {
            PullToRefreshBase.Mode.PULL_FROM_START -> {
                mHeaderLayout.pullToRefresh()
                loadingStateListener?.onRefresh()
            }
            else -> {}
        }
    }


    /**
     * Makes the following onReset ignore the extra area and scroll to 0; onReset then clears the
     * flag.
     */
    override fun onRefreshComplete() {
        mForceToReset = true
        super.onRefreshComplete()
    }

    @SuppressLint("InlinedApi")
    override fun setHeaderScroll(y: Int) {
        var newY = y
        val maximumPullScroll = getMaximumPullScroll()
        // Clamps to ±maximum, so with a maximum of 500 a y of -700 becomes -500.
        newY = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, newY))
        if (mLayoutVisibilityChangesEnabled) {
            // A negative offset means pulling down. The header fades in unless it is already
            // opaque or a forced hide is running.
            if (newY < 0) {
                if (showAnimator?.isRunning != true) {
                    if (mHeaderLayout.alpha != 1.0f && !isHiding) {
                        hideAnimator?.cancel()
                        showAnimator?.cancel()
                        val animator = ObjectAnimator.ofFloat(mHeaderLayout, "alpha", mHeaderLayout.alpha, 1.0f)
                        animator.duration = 300
                        animator.addListener(RefreshAnimatorListener(this))
                        animator.start()
                        showAnimator = animator
                    }
                }
            } else {
                // An offset of zero or more starts an unforced fade, so a later pull can still
                // fade the header back in.
                fadeHeader(false)
            }
        }

        val direction = pullToRefreshScrollDirection
        if (direction == PullToRefreshBase.Orientation.VERTICAL) {
            scrolledY = newY
            // Keeps the header drawn above the translated children.
            mHeaderLayout.bringToFront()
            // During a live pull, or when the last pull stayed within the header height, the
            // content moves one to one with the offset.
            if (inPullScroll || pullOffset < 0 && Math.abs(pullOffset) <= getHeaderSize()) {
                translateChildren(-newY.toFloat())
            } else {
                // Otherwise the content only moves once the offset is within the header height,
                // scaled down proportionally. With header 200 and pullOffset -300, newY -250 gives
                // fraction -50/-100 = 0.5 and a translation of 150; newY -200 gives 0.
                if (getHeaderSize() + newY <= 0) {
                    val fraction = (getHeaderSize() + newY).toFloat() / (getHeaderSize() + pullOffset)
                    translateChildren(-(fraction * pullOffset.toFloat()))
                }
            }
        }
    }

    override fun onReleaseToRefresh() {
        when (mCurrentMode) {
            PullToRefreshBase.Mode.PULL_FROM_START -> mHeaderLayout.releaseToRefresh()
            else -> {}
        }
    }

    override fun onReset() {
        mLayoutVisibilityChangesEnabled = true
        // If nothing is scrolled, the listener is told right away, and it is told again when the
        // scroll callback runs.
        if (scrolledY == 0) {
            loadingStateListener?.onReset2()
        }
        val onSmoothScrollFinished = object : PullToRefreshBase.j() {
            override fun a() {
                this@SwipePullToRefreshLayout.inPullScroll = false
                this@SwipePullToRefreshLayout.pullOffset = 0
                this@SwipePullToRefreshLayout.scrolledY = 0
                loadingStateListener?.onReset2()
            }
        }
        // Snaps between closed and the extra area. With bannerTopMargin 300, closeSize is 100.
        // Outside the extra area, an offset of 80 closes and 150 opens to -300; inside it, any
        // offset under 300 closes.
        if (!mForceToReset && isHeaderExtraEnabled()) {
            val extraSize = mHeaderLayout.bannerTopMargin
            val closeSize = extraSize / 3
            val absOffset = Math.abs(scrollY)
            if (!mInPtrHeaderExtra && absOffset < closeSize || mInPtrHeaderExtra && absOffset < extraSize) {
                mInPtrHeaderExtra = false
                smoothScrollTo(0, onSmoothScrollFinished)
            } else {
                mInPtrHeaderExtra = true
                smoothScrollTo(-extraSize, onSmoothScrollFinished)
            }
        } else {
            smoothScrollTo(0, onSmoothScrollFinished)
            mInPtrHeaderExtra = false
        }

        // The forced fade sets isHiding, which keeps setHeaderScroll from fading the header back
        // in during the reset.
        fadeHeader(true)
        mForceToReset = false
    }

    override fun onRefreshing(callListener: Boolean, doScroll: Boolean) {
        // The header switches to its refreshing look before the base class handles the state. The
        // listener fires only for a manual refresh that scrolls while the view is shown.
        mHeaderLayout.showRefreshing()
        super.onRefreshing(callListener, doScroll)
        if (doScroll && mShowViewWhileRefreshing) {
            if (mState == PullToRefreshBase.State.MANUAL_REFRESHING) {
                loadingStateListener?.onRefresh()
            }
        }
    }

    override fun pullEvent() {
        if (mCurrentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
            var pullDiff = if (pullToRefreshScrollDirection == PullToRefreshBase.Orientation.VERTICAL) {
                // Negative when the finger has moved down, because it is the initial position
                // minus the current one.
                mInitialMotionY - mLastMotionY
            } else {
                mInitialMotionY - mLastMotionY
            }

            var offset: Int
            if (isHeaderExtraEnabled()) {
                val extraSize = mHeaderLayout.bannerTopMargin
                if (mInPtrHeaderExtra) {
                    // Inside the extra area a pull down is damped and a push up stops at the extra size
                    offset = (if (pullDiff <= 0) {
                        Math.round(Math.min(pullDiff, 0.0f) / 2.0f)
                    } else {
                        Math.round(Math.min(pullDiff, extraSize.toFloat()))
                    }) - extraSize
                } else {
                    val resistance = 2
                    if (pullDiff <= -extraSize) {
                        // The first extraSize pixels follow the finger and the rest are halved.
                        // With extraSize 300, a pullDiff of -500 gives -200/2 - 300 = -400.
                        offset = Math.round((pullDiff + extraSize) / resistance - extraSize)
                    } else {
                        offset = Math.round(Math.min(pullDiff, 0.0f))
                    }
                }
            } else {
                val resistance = 2
                // Without an extra area, a downward pull is halved and an upward one is ignored,
                // so -120 becomes -60.
                offset = Math.round(Math.min(pullDiff, 0.0f) / resistance)
            }

            val scale = getHeaderSize()
            // The flag is set around the call so setHeaderScroll moves the content one to one.
            // pullOffset is updated afterwards for later scrolls.
            inPullScroll = true
            setHeaderScroll(offset)
            pullOffset = offset
            inPullScroll = false

            if (offset != 0 && !isRefreshing) {
                // Ratio of pull distance to header height; an offset of -100 with a header of 200
                // gives 0.5.
                val angle = Math.abs(offset).toFloat() / scale.toFloat()
                mHeaderLayout.onPullImpl(angle, offset)
                // The state is PULL_TO_REFRESH while the pull stays within the header height and
                // becomes RELEASE_TO_REFRESH once it goes past.
                if (mState != PullToRefreshBase.State.PULL_TO_REFRESH && scale >= Math.abs(
                        offset
                    )) {
                    this.setState(PullToRefreshBase.State.PULL_TO_REFRESH)
                } else if (mState == PullToRefreshBase.State.PULL_TO_REFRESH && scale < Math.abs(
                        offset
                    )) {
                    this.setState(PullToRefreshBase.State.RELEASE_TO_REFRESH)
                }
            }
        }
    }

    override fun setExtraEnabled(enabled: Boolean) {
        super.setExtraEnabled(enabled)
        // The header has to mirror the flag, since isHeaderExtraEnabled reads it from there.
        mHeaderLayout.setExtraEnabled(enabled)
    }

    override fun setSearchEnabled(
        enabled: Boolean,
        searchListener: View.OnClickListener,
        themeListener: PullToRefreshBase.e
    ) {
        super.setSearchEnabled(enabled, searchListener, themeListener)
        mHeaderLayout.setSearchEnabled(enabled, searchListener, themeListener)
    }

    override fun refreshRefreshableViewSize(width: Int, height: Int) {

    }

    fun setLoadingStateListener(mLoadingListener: LoadingStateListener) {
        loadingStateListener = mLoadingListener
    }

    /**
     * onReset2 can fire twice for one reset: once at the start if scrolledY is 0, and again when
     * the smooth scroll finishes.
     */
    interface LoadingStateListener {
        fun onRefresh()
        fun onReset2()
    }

}
