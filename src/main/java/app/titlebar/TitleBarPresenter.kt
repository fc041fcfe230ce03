/*
 * Drives a collapsible title bar above a scrolling content view, hiding and showing it with
 * animations while keeping the content's top padding below it. onCreate fills the TitleBarView
 * and, on its first pre-draw, records its bottom as expandedHeight. The attached TouchListener
 * reports layout changes to onLayoutChanged, which compares the new top with a stored baseline and
 * calls contractTitleBar or expandTitleBar. Expand and contract runs live in expandState, so a
 * request in the opposite direction reverses the running set instead of restarting; offset runs
 * live in runningAnimator and are skipped while an expand or contract runs.
 */
package app.titlebar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.gesture.callback.TouchCallback
import app.gesture.listener.ScrollListenerList
import app.gesture.listener.TouchListener
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import app.toolkit.Logger2
import app.util.ReflectUtils2
import app.community.util.doOnPreDraw
import com.lorrarex.android.community.supreme.R

open class TitleBarPresenter(context: MvpContext) : LifecyclePresenter(context), TitleBarCallback, TouchCallback {

    /**
     * Latest expand or contract run with its current direction; it stays set after the run ends,
     * so the checks below rely only on isRunning.
     */
    private var expandState: TitleBarAnimatorSet? = null
    /**
     * Only animateTitleBarOffset stores here, so the cancel calls in expand and contract stop a
     * pending offset run, never an earlier expand or contract.
     */
    private var runningAnimator: AnimatorSet? = null
    override var titleBarListener: TitleBarListener? = null

    override fun setSubjectMode(v: Boolean) {
        getTitleBarLayout().setSubjectMode(v)
    }

    override fun setMenuClickListener(onClick: () -> Unit) {
        getTitleBarView().rightBox.menuIcon.setOnClickListener(ClickListenerAdapter(onClick))
    }

    final override fun getView(): View {
        return getTitleBarLayout()
    }

    override fun onCreate() {
        super.onCreate()
        getTitleBarView().apply {
            val backward = ImageView(context).apply {
                setImageResource(R.drawable.ic_web_backward)
                setBackgroundResource(R.drawable.bg_press)
            }.also { backwardIcon = it }
            addView(backward, LinearLayout.LayoutParams(Dimens.backwardIconSize, Dimens.backwardIconSize))
            addCenterView()
            addView(
                rightBox,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            setPaddingOffset(0)
        }.doOnPreDraw {
            // Measured once the bar has a position, e.g. top 24 and height 56 give 80; the offset
            // run then snaps the content padding there.
            expandedHeight = getTitleBarView().top + getTitleBarView().height
            animateTitleBarOffset(false)
        }

        getTitleBarView().backwardIcon.run {
            setOnClickListener(ClickListenerAdapter {
                activity.onBackPressed()
            })
        }
    }

    @CallSuper
    override fun expandTitleBar(smooth: Boolean) {
        val expand = expandState
        // A running contract is turned around by flipping its flag, so the end listener reports
        // expand, and calling reverse by name; a running expand is left alone, and no new set
        // starts in either case.
        if (expand?.animatorSet?.isRunning == true) {
            if (!expand.expandAnimation) {
                Logger2.e("TitleBarPresenter", "expandTitleBar# reverse()")
                expand.expandAnimation = !expand.expandAnimation
                ReflectUtils2.invokeMethod<Any>(expand.animatorSet, "reverse")
            }
            return
        }

        // 已经展开了,什么都不用做
        if (getTitleBarView().isBackwardVisible()) {
            return
        }

        Logger2.e("TitleBarPresenter", "expandTitleBar# run()")
        runningAnimator?.cancel()
        val animatorSet = createExpandAnimator()
        // A duration set on an AnimatorSet applies to all its children, so a non-smooth call jumps
        // straight to the end state.
        animatorSet.duration = if (smooth) animatorSet.duration else 0L
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Reports the direction as last flipped by reverse; if expandState no longer holds
                // this set, the starting direction true is reported.
                titleBarListener?.onToggle(expandState?.takeIf { it.animatorSet === animator }?.expandAnimation ?: true)
            }
        })
        animatorSet.start()
        expandState = TitleBarAnimatorSet(animatorSet, true)
    }

    /**
     * Same flow as expandTitleBar with directions swapped: a running expand is reversed, and a bar
     * whose backward icon is transparent or shifted counts as already contracted.
     */
    open fun contractTitleBar(smooth: Boolean) {
        // 上一次动画还没执行完
        val expand = expandState
        if (expand?.animatorSet?.isRunning == true) {
            if (expand.expandAnimation) {
                Logger2.e("TitleBarPresenter", "contractTitleBar# reverse()")
                expand.expandAnimation = !expand.expandAnimation
                ReflectUtils2.invokeMethod<Any>(expand.animatorSet, "reverse")
            }
            return
        }

        // 已经收缩了, 什么都不用做
        if (!getTitleBarView().isBackwardVisible()) {
            return
        }

        Logger2.e("TitleBarPresenter", "contractTitleBar# run()")
        runningAnimator?.cancel()
        val animatorSet = createContractAnimator()
        animatorSet.duration = if (smooth) animatorSet.duration else 0L
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                titleBarListener?.onToggle(expandState?.takeIf { it.animatorSet === animator }?.expandAnimation ?: false)
            }
        })
        animatorSet.start()
        expandState = TitleBarAnimatorSet(animatorSet, false)
    }

    @CallSuper
    override fun setStatusBarTheme(dark: Boolean, color: Int) {
        // The spacer and the bar get the same colour; the window then draws its own transparent
        // status bar with the layout extending under it.
        val titleBarLayout = getTitleBarLayout()
        titleBarLayout.apply {
            statusBarSpacer.setBackgroundColor(color)
            titleBarView.applyTheme(dark, color)
        }
        activity.apply {

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Dark themes drop the light-status-bar flag so the system draws light icons; light
            // themes keep it so the icons are dark.
            if (dark) {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                window.statusBarColor = Color.TRANSPARENT
            }
        }

    }

    /**
     * titleBarLazy and the animators all go through this, so an override here is also the view
     * placed in the container.
     */
    open fun getTitleBarView(): TitleBarView {
        return titleBarView
    }

    @CallSuper
    override fun reset() {
        contentView?.removeListener(this)
        contentView = null
        lastScrollY = 0
    }

    private val titleBarView = TitleBarView(context)

    private val titleBarLazy = lazy {
        StatusBarContainer(context).apply {
            titleBarView = getTitleBarView()
            addView(
                titleBarView,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * Baseline top from the last toggle; 0 means unset and is replaced by the next layout's
     * bottom.
     */
    private var lastScrollY = 0

    var expandedHeight = TitleBarCallback.initialExpandedHeight
        private set

    private var contentView: TouchListener? = null

    /** The followed content, under the name subclasses use. */
    protected var touchListener: TouchListener?
        get() = contentView
        set(value) {
            contentView = value
        }

    /** The scroll baseline, 0 while unset, under the name subclasses use. */
    protected var state: Int
        get() = lastScrollY
        set(value) {
            lastScrollY = value
        }

    @CallSuper
    override fun setContentView(touchListener: TouchListener?) {
        Logger2.e("TitleBarPresenter", "attachContentView# content:$touchListener")
        contentView?.removeListener(this)
        contentView = touchListener
        lastScrollY = 0
        contentView?.addListener(this)

        animateTitleBarOffset(false)
    }

    /** setContentView under the name the link page calls it by. */
    fun attachContentView(touchListener: TouchListener?) = setContentView(touchListener)

    open fun getContentView(): View? = contentView as? View

    // 绑定之前的折叠状态
    fun animateTitleBarOffset(smooth: Boolean) {

        // 上一次动画还没执行完,此时内容布局还没改变
        val expand = expandState
        if (expand?.animatorSet?.isRunning == true) {
            return
        }

        // A newer offset run replaces any unfinished one.
        runningAnimator?.cancel()

        val animatorSet = createOffsetAnimator()
        animatorSet.duration = if (smooth) animatorSet.duration else 0L
        animatorSet.start()
        runningAnimator = animatorSet
    }

    override fun onLayoutChanged(callerView: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The first call after a reset seeds the baseline with bottom, so dy is minus the height
        // and expands if that exceeds the threshold. Otherwise, with a threshold of 20 and
        // baseline 500, a top of 530 gives dy 30 and contracts, 470 gives -30 and expands, and
        // anything within 20 keeps the baseline so small moves add up.
        scrollDelegate.onLayoutChanged(callerView, left, top, right, bottom)
        if (lastScrollY == 0) {
            lastScrollY = bottom
        }
        val dy = top - lastScrollY
        if (dy > Dimens.titleBarScrollThreshold) {
            contractTitleBar(true)
            lastScrollY = top
        } else if (dy < -Dimens.titleBarScrollThreshold) {
            expandTitleBar(true)
            lastScrollY = top
        }
    }

    override fun onStateChanged(scrollState: Int, newState: Int, onTouchMove: Boolean, isFling: Boolean) {
        // Scroll state changes only reach scrollDelegate; toggling depends on layout positions
        // alone.
        scrollDelegate.onStateChanged(scrollState, newState, onTouchMove, isFling)
    }

    val scrollDelegate = ScrollListenerList()


    fun getTitleBarLayout() = titleBarLazy.value

    /**
     * 将[TitleBarPresenter.getContentView]的paddingTop移动到标题栏底部.
     */
    open fun createOffsetAnimator(): AnimatorSet = AnimatorSet().apply {
        duration = 200L
        interpolator = AnimationCurves.easeInOutCurve

        // Targets the bar's current bottom, or 0 without content; starting from the view's present
        // paddingTop, or from the target when there is no view, e.g. padding 0 with top 24 and
        // height 56 runs from 0 to 80.
        val targetPadding = if (contentView != null) getTitleBarView().top + getTitleBarView().height else 0
        val viewGetter: () -> View? = this@TitleBarPresenter::getContentView
        val animator = ValueAnimator.ofInt(
            viewGetter()?.paddingTop ?: targetPadding,
            targetPadding
        ).apply {
            interpolator = AnimationCurves.easeInOutSymmetric
            duration = 200L
            addUpdateListener(PaddingTopListener(viewGetter))
        }
        play(animator)
    }

    /**
     * 展开titlebar,同时调整[TitleBarPresenter.contentView]的paddingTop
     */
    open fun createExpandAnimator(): AnimatorSet = AnimatorSet().apply {
        duration = 200L
        interpolator = AnimationCurves.easeInOutCurve
        // Fade, slide and padding animators start together.
        play(createFadeAnimator(getTitleBarView(), true)).apply {
            with(createSlideAnimator(getTitleBarView(), true, Dimens.titleBarSlideDistance))
            with(
                createPaddingTopAnimator(
                    this@TitleBarPresenter::getContentView,
                    if (contentView != null) expandedHeight else 0
                )
            )
        }
    }

    open fun createContractAnimator(): AnimatorSet = AnimatorSet().apply {
        duration = 200L
        interpolator = AnimationCurves.easeInOutCurve
        play(createFadeAnimator(getTitleBarView(), false)).apply {
            with(createSlideAnimator(getTitleBarView(), false, Dimens.titleBarSlideDistance))
            with(
                createPaddingTopAnimator(
                    this@TitleBarPresenter::getContentView,
                    if (contentView != null) expandedHeight - Dimens.titleBarSlideDistance else 0
                )
            )
        }
    }

    /**
     * expandAnimation is mutable because reverse changes a run's direction without creating a new
     * set.
     */
    data class TitleBarAnimatorSet(val animatorSet: AnimatorSet, var expandAnimation: Boolean)

    private class ClickListenerAdapter(private val onClick: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            onClick()
        }
    }

}
