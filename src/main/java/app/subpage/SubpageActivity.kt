/*
 * Base activity that shows its page as a draggable bottom-sheet subpage stacked over earlier
 * subpages. onCreate settles the config first, then builds the container chain: a rounded page
 * container inside an indicator column inside a SubpageLayout. It does this before super.onCreate,
 * so setContentView and presenterView can route views into that chain. The presenter view goes
 * into the page container, and the enter animation starts just before it first draws. Sheet
 * callbacks fade the backdrop while dragging and shift lower subpages' indicators. Back press,
 * finish and finishTopSubpage choose between the exit animation and ending at once, guided by
 * flags in subpageActivityState and subpageConfig.
 */
package app.subpage

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.widget.bottomsheet.BottomSheetBehavior

import app.activity.ActivityMonitor
import app.activity.base.PresenterActivity
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.community.util.doOnPreDraw
import app.floating.window.FloatingManager
import app.group.source.ui.InitAction
import app.mvp.base.BasePresenter
import app.log.Logger2
import app.opml.source.SourceBucketManager
import app.opml.source.SourceBucketView

/**
 * Subclasses supply P, can adjust the config in onInterceptInitSubpageConfig and can replace the
 * page container through createContainer.
 */
abstract class SubpageActivity<P : BasePresenter> : PresenterActivity<P>() {

    /**
     * Per-activity display settings, filled by initSubpageConfig and the subclass hook before the
     * container is built, since SubpageLayout receives this same object.
     */
    var subpageConfig: SubpageConfig2 = SubpageConfig2()
        private set

    /**
     * Internal flags: pending marks a stacked subpage, index holds the page container's requested
     * height for indicator comparison, visible is set on back press and autoStart picks the
     * animated path in finish.
     */
    private val subpageActivityState: SubpageConfig = SubpageConfig()

    private val pageEnterListener by lazy {
        PageEnterAnimatorListener(this)
    }

    private val pageExitListener by lazy {
        PageExitAnimatorListener(this)
    }

    private lateinit var pageContainer: ViewGroup

    private lateinit var indicatorContainer: ViewGroup

    private lateinit var subpageContainerView: SubpageLayout

    /**
     * The activity recorded in the bundle counts as the one below. If it is absent or not a
     * subpage, this page is the root and gets a coloured background. Otherwise it slides in and
     * out from the right. A group-task launch with no sources caps the pull at 0.2, which also
     * makes closing show the exit confirmation.
     */
    open fun initSubpageConfig(savedInstanceState: Bundle?) {
        val topActivity = ActivityMonitor.getActivityFromBundle(savedInstanceState)
        val isRoot = topActivity !is SubpageActivity<*>
        subpageActivityState.pending = !isRoot
        subpageConfig.hasColorBackground = isRoot
        if (!isRoot) {
            subpageConfig.enterTransition = SubpageAnimType.RIGHT_ENTER
            subpageConfig.exitTransition = SubpageAnimType.RIGHT_EXIT
        }

        if (isFromGroupTask() && !SourceBucketManager.hasSources()) {
            subpageConfig.maxPullRatio = 0.2f
            changePullCallBack(subpageConfig.maxPullRatio!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Suppress the system window transition; the subpage runs its own enter animation.
        overridePendingTransition(0, 0)
        initSubpageConfig(savedInstanceState)
        onInterceptInitSubpageConfig(subpageConfig)
        // The config must be final before this, because SubpageLayout reads it, and the containers
        // must exist before any setContentView call uses them.
        initContainer(savedInstanceState)
        // Swipe-back is enabled only for right-entering, hideable pages, which initSubpageConfig
        // sets up for stacked subpages.
        setSlideable(subpageConfig.enterTransition == SubpageAnimType.RIGHT_ENTER && subpageConfig.hideable)
        super.onCreate(savedInstanceState)
        // No window dimming, so only the sheet's own layer darkens what is behind it.
        window?.setDimAmount(0f)
    }

    open fun onInterceptInitSubpageConfig(config: SubpageConfig2) {

    }

    /**
     * Called from the presenterView getter. The close handler does nothing while animateExit is
     * set; otherwise a group task without sources asks for confirmation instead of closing.
     */
    private fun attachViewToContainer(view: View) {
        pageContainer.addView(view)
        subpageContainerView.setup()
        subpageContainerView.close {
            if (!subpageConfig.animateExit) {
                if (isFromGroupTask() && !SourceBucketManager.hasSources()) {
                    ExitConfirmDialog(this, InitAction).show()
                } else {
                    finishTopSubpage()
                }
            }
        }
        // Waiting until the view is about to draw lets the enter animator work from measured
        // sizes.
        view.doOnPreDraw {
            doEnterAnim()
        }
    }

    private fun initContainer(savedInstanceState: Bundle?) {
        pageContainer = createContainer()
        // Store the container's requested height (MATCH_PARENT from the default createContainer)
        // so the next subpage can tell whether its sheet lines up with this one.
        subpageActivityState.index = pageContainer.layoutParams.height
        indicatorContainer = generateIndicatorContainer(savedInstanceState)
        subpageContainerView = SubpageLayout(
            this,
            indicatorContainer,
            subpageConfig,
            object : BottomSheetBehavior.c() {

                override fun c(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // A reported state of 5 closes through finishTopSubpage.
                    if (newState == 5) {
                        finishTopSubpage()
                    }
                }

                override fun b(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                    // Only stacked subpages move the pages beneath them.
                    if (!subpageConfig.hasColorBackground) {
                        offsetOtherSubpage(slideOffset)
                    }

                    // Offsets at or below zero fade in step: an offset of -0.25 gives progress
                    // 0.75 for both the source view and the backdrop layer. Floating-window
                    // placeholders show only at exactly 1.
                    if (slideOffset <= 0) {
                        val progress = 1 + slideOffset
                        SourceBucketManager.sourceView?.let {
                            it.alpha = progress
                            val isShow = progress == 1f
                            FloatingManager.windows.forEach { window ->
                                Logger2.e(
                                    "SupremeWindow",
                                    "update place holder, is show: $isShow, srcView: "
                                            + SourceBucketView::class.java.simpleName
                                )
                                val placeholder = window.placeholders[it]
                                placeholder?.visibility = if (isShow) View.VISIBLE else View.GONE
                            }
                        }
                        subpageContainerView.layer.alpha = progress
                    }
                }

                // Returns false while a slide-back gesture is running.
                override fun d(): Boolean {
                    return !isSlideBacking()
                }

                override fun a() {
                    // Runs the handler chosen in changePullCallBack.
                    subpageConfig.onClose()
                }
            }
        )
    }

    /**
     * 如果和上一个子页面的容器高度一致，则只添加占位的Space，不显示indicator
     */
    private fun generateIndicatorContainer(savedInstanceState: Bundle?): ViewGroup {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A visible pill is drawn only for full-width pages whose height differs from the page
            // below; otherwise a same-sized Space keeps the content at the same offset.
            val indicator =  if (needAddIndicator(savedInstanceState) && subpageConfig.fullWidth) {
                View(context).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Dimens.indicatorColor)
                        cornerRadius = Dimens.indicatorCornerRadius
                    }
                }
            } else {
                Space(context)
            }
            addView(indicator, LinearLayout.LayoutParams(Dimens.indicatorWidth, Dimens.indicatorHeight).also { params ->
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.bottomMargin = Dimens.indicatorBottomMargin
            })
            // 指示View的容器和内容容器高度一致
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                pageContainer.layoutParams.height
            )
        }
    }

    private fun needAddIndicator(savedInstanceState: Bundle?): Boolean {
        // With no page below, or a non-subpage below, an indicator is always added.
        val topActivity = ActivityMonitor.getActivityFromBundle(savedInstanceState) ?: return true
        if (topActivity !is SubpageActivity<*>) {
            return true
        }
        val cIndex = subpageActivityState.index
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, whose real height isn't known here, so no
        // comparison is made.
        if (cIndex == -2) {
            return true
        }
        val pIndex = topActivity.subpageActivityState.index
        // Equal requested heights mean the sheets line up, so the lower page's indicator already
        // sits in the same place.
        return pIndex != cIndex
    }

    private fun offsetOtherSubpage(slideOffset: Float) {
        // Walks the run of subpages at the end of the activity list. Pages of equal original
        // height copy this page's indicator top. Others move by their own height times the offset:
        // a top of 400, a height of 1000 and an offset of 0.1 give 300.
        ActivityMonitor.activities.takeLastWhile {
            it is SubpageActivity<*>
        }.map {
            it as SubpageActivity<*>
        }.forEach {
            if (it != this) {
                if (it.subpageContainerView.subpageOriginalHeight
                    == subpageContainerView.subpageOriginalHeight
                ) {
                    it.indicatorContainer.top = indicatorContainer.top

                } else {
                    it.indicatorContainer.top =
                        it.subpageContainerView.subpageOriginalTop
                                - (it.subpageContainerView.subpageOriginalHeight * slideOffset).toInt()

                }
            }
        }
    }

    /**
     * Overrides must set layoutParams, because initContainer reads the height right after this
     * returns.
     */
    open fun createContainer(): ViewGroup {
        return RoundRectLayout(this).apply {
            setBackgroundColor(Dimens.containerBackgroundColor)
            setRoundMode(3)
            cornerRadius = Dimens.containerCornerRadius
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override val presenterView: View
        get() {
        // The presenter's view is wrapped in the page container, and the container is what gets
        // returned.
        val presenterView = super.presenterView
        attachViewToContainer(presenterView)
        return pageContainer
    }

    private fun doEnterAnim() {
        // Either animate flag skips the scripted enter animation.
        if (subpageConfig.animateEnter || subpageConfig.animateExit) {
            return
        }
        val pageAnimListener = pageEnterListener
        val animType = subpageConfig.enterTransition
        subpageContainerView.apply {
            val animList = animations
            val container = page
            val bg = layer
            // The backdrop fades in linearly over 200 ms, together with the content animator for
            // the configured enter type; pageEnterListener receives the content animator's events.
            val bgAlpha = ObjectAnimator.ofFloat(
                bg, "alpha", 0f, 1f
            ).apply { setDuration(200L) }.apply {
                interpolator = AnimationCurves.linearCurve
            }
            val contentAnim = animList.createAnimator(
                animType, container,
                listener = pageAnimListener
            )
            val animator = AnimatorSet().apply { playTogether(listOf(bgAlpha, contentAnim)) }
            animator.start()
        }
    }

    private fun doExitAnim() {
        if (subpageConfig.animateEnter || subpageConfig.animateExit) {
            return
        }
        val pageAnimListener = pageExitListener
        val animType = subpageConfig.exitTransition
        subpageContainerView.apply {
            val animList = animations
            val container = page
            val bg = layer
            // Fades from the current alpha, so a backdrop already dimmed by dragging doesn't jump
            // back to opaque first.
            val bgAlpha = ObjectAnimator.ofFloat(
                bg, "alpha", bg.alpha, 0f
            ).apply { setDuration(200L) }.apply {
                interpolator = AnimationCurves.linearCurve
            }
            val contentAnim = animList.createAnimator(
                animType, container,
                listener = pageAnimListener
            )
            val animator = AnimatorSet().apply { playTogether(listOf(bgAlpha, contentAnim)) }
            animator.start()
        }
    }

    fun needShowReturnIcon(): Boolean {
        // True only for stacked subpages, whose bundle named a subpage below.
        return subpageActivityState.pending
    }

    override fun finish() {
        val config = subpageActivityState
        // Once back has been pressed, finish calls are ignored and closing is left to the exit
        // animation started there.
        if (config.visible) {
            return
        }
        // autoStart chooses the animated path; otherwise the page ends at once.
        if (config.autoStart) {
            doExitAnim()
        } else {
            doOnPageExitFinish()
        }
    }

    open fun doOnPageEnterFinish() {}

    open fun doOnPageExitFinish() {
        // isFinishing is overridden to return animateExit, so this ends the activity only while
        // animateExit is false. The zero transition again suppresses the system animation.
        if (!isFinishing) {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    open fun doOnPageExitStart() {}

    override fun onBackPressed() {
        // Marks the page so that later finish calls are ignored, then animates out.
        subpageActivityState.visible = true
        doExitAnim()
    }

    fun finishFromDeepSubpage() {
        // Leaves downward whatever exit type was configured.
        subpageConfig.exitTransition = SubpageAnimType.BOTTOM_EXIT
        finish()
    }

    private fun triggerExit(withAnim: Boolean) {
        subpageActivityState.autoStart = withAnim
        if (withAnim) {
            doExitAnim()
        } else {
            finish()
        }
    }

    fun finishTopSubpage() {
        // Group-task sources are cleared before the subpages are finished.
        if (isFromGroupTask()) {
            SourceBucketManager.clear()
        }
        SubpageUtils.finishSubpages()
    }

    override fun isFinishing(): Boolean {
        return subpageConfig.animateExit
    }

    override fun setContentView(view: View) {
        // Content goes into the indicator column below the indicator, and the whole SubpageLayout
        // becomes the window content. This needs initContainer to have run first.
        indicatorContainer.addView(view)
        super.setContentView(subpageContainerView)
    }

    fun setMaxPullRatio(maxPullRatio: Float, onMaxRatio: (() -> Unit)? = null) {
        // The layout gets the new limit, and the close handler is rebuilt to match it.
        subpageContainerView.setMaxPullRatio(maxPullRatio)
        changePullCallBack(maxPullRatio, onMaxRatio)
    }

    /**
     * 更新底部面板的PeekHeight高度
     */
    fun updateContainerHeight() {
        subpageContainerView.refreshPeekHeight()
    }

    private fun changePullCallBack(maxPullRatio: Float, onMaxRatio: (() -> Unit)? = null) {
        // Exactly 0.2 means the group-task case from initSubpageConfig and shows the exit
        // confirmation. Any other ratio closes silently, and a given onMaxRatio replaces either
        // choice.
        if (maxPullRatio == 0.2f) {
            subpageConfig.onClose = { ExitConfirmDialog(this, InitAction).show() }
        } else {
            subpageConfig.onClose = {}
        }
        if (onMaxRatio != null) {
            subpageConfig.onClose = onMaxRatio
        }
    }

    /**
     * 默认背景色透明，子类可以重写覆盖值
     */
    override fun getDefaultBgColor(): Int = Color.TRANSPARENT

    /**
     * 是否由GroupTask启动
     */
    fun isFromGroupTask(): Boolean {
        // A missing extra counts as false.
        return intent.getBooleanExtra("is_group_task", false)
    }
}
