/*
 * Builds and animates a bottom sheet sub-window. bindSubWindow creates the indicator and records
 * the presenter's view. createView then wraps that view in a rounded, bottom-aligned layout inside
 * a ShadowDraggableLayout. The open and close animators attach slide listeners that share one drag
 * controller. That single lazily created controller serves every method, so binding, drag events,
 * mask changes and animations all go through the same instance. bindSubWindow must run before
 * createView, because buildLayout reads the lateinit presenterView and indicatorView.
 */
package app.subwindow.half.indicator

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.animation.PathInterpolatorCompat
import app.subwindow.SubWindowHandler
import app.subwindow.SubWindowHolder
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowPresenter
import app.subwindow.SubWindowStack
import app.theme.colors.DimenConstants
import app.theme.colors.ThemeColors
import app.view.round.RoundedFrameLayout
import cn.lorrarex.android.toolkit.subwindow.R
import cn.lorrarex.android.toolkit.subwindow.half.DraggableLayout

/**
 * 半屏抽屉动画实现。
 *
 * 负责：上滑入场 / 下拉关闭动画、拖拽交互、遮罩透明度同步、指示条视图创建。
 *
 * @param presenter 持有的 SubWindowPresenter 实例
 * @param animType  入场动画风格
 */
open class HalfSubWindowAnimator(
    presenter: SubWindowPresenter,
    private val animType: AnimType
) : SubWindowHandler(presenter) {

    /**
     * Both are assigned in bindSubWindow, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indicatorView: View
    private lateinit var presenterView: View
    private val controllerLazy = lazy { SubWindowDragController() }
    /**
     * Created together with the animator and returned by createView. bindSubWindow gives it the
     * content view that it draws the shadow beside.
     */
    private val draggableLayout = ShadowDraggableLayout(presenter.context)

    /** 展示动画：内容从底部上升 */
    final override fun openAnimator(animatorView: View): Animator? {
        val controller = getController()
        // A window that slides up starts offset by its full height before it becomes visible, so it
        // never appears at its resting place before the first frame.
        if (controller.getFloatingLayerLevel() == 0 || animType == AnimType.BOTTOM_ENTER) {
            animatorView.translationY = animatorView.height.toFloat()
        }
        animatorView.visibility = View.VISIBLE
        // Progress runs from 1 to 0 over 300 ms and slows sharply near the end (decelerate factor
        // 2.5). Each value reaches the update listener along with the controller and animType.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.interpolator = DecelerateInterpolator(2.5f)
        animator.duration = 300
        animator.addUpdateListener(SlideUpdateListener(controller, animType, animatorView))
        return animator
    }

    /** 关闭动画：进度从 0 到 1 */
    final override fun closeAnimator(animatorView: View): Animator? {
        val controller = getController()
        animatorView.visibility = View.VISIBLE
        // Runs the reverse range, 0 to 1, over the same 300 ms. It uses a cubic Bézier curve with
        // control points (0.39, 0.575) and (0.565, 1.0), which starts fast and eases out.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.000f)
        animator.duration = 300
        animator.addUpdateListener(SlideUpdateListenerAlt(controller, animType, animatorView))
        return animator
    }

    /** 楼层为 0 时设置半透明黑色遮罩 */
    override fun onHide() {
        val controller = getController()
        if (controller.getFloatingLayerLevel() == 0) {
            // An alpha of 0x80 out of 255 gives roughly half-opaque black. Windows above level 0
            // leave the mask untouched.
            controller.setMaskColor(Color.argb(0x80, 0x00, 0x00, 0x00))
        }
    }

    /**
     * 绑定子窗口：创建指示条、绑定拖拽控制器。
     *
     * @param subWindowGroup 子窗口组
     * @param subWindow      当前子窗口 Holder
     * @param swIntent       入场意图
     */
    override fun bindSubWindow(
        subWindowGroup: SubWindowStack,
        subWindow: SubWindowHolder,
        swIntent: SubWindowIntent
    ) {
        super.bindSubWindow(subWindowGroup, subWindow, swIntent)
        // A fresh ImageView is created on each bind. It is passed to the controller and later
        // placed by buildLayout.
        indicatorView = ImageView(presenter.context).apply {
            setImageResource(R.drawable.sw_ic_indicator)
        }
        presenterView = presenter.view
        // ShadowDraggableLayout draws its shadow next to this view, so it must be set before the
        // first draw.
        draggableLayout.contentView = presenterView
        getController().run {
            bindSubWindow(subWindowGroup, subWindow, draggableLayout, presenterView, indicatorView)
            // Windows stacked above the bottom level keep the indicator's space but hide it, and
            // they get drag flag 5 instead of 1.
            if (getFloatingLayerLevel() > 0) {
                indicatorView.visibility = View.INVISIBLE
                draggableLayout.setDragDirectionFlag(5)
            } else {
                indicatorView.visibility = View.VISIBLE
                draggableLayout.setDragDirectionFlag(1)
            }
        }
        draggableLayout.isClickable = true
        // The controller is added as a listener on every bind, and the list is not checked for an
        // existing entry.
        draggableLayout.dragListeners.add(getController())

        // PreDrawAction runs once, just before the next draw of presenterView, and the listener
        // then removes itself.
        OneShotPreDrawListener.add(presenterView, PreDrawAction(presenterView, draggableLayout, presenterView))
    }

    /**
     * 创建最外层容器视图（ShadowDraggableLayout）。
     *
     * @param container 子窗口视图的承载容器
     * @return DraggableLayout 实例，包含子窗口内容视图
     */
    final override fun createView(container: ViewGroup): View {
        // When the presenter is a FrameSubWindowPresenter, its wrapContent receives the built
        // layout. Otherwise the layout is used directly.
        val originView = (presenter as? FrameSubWindowPresenter)
            ?.wrapContent(buildLayout())
            ?: buildLayout()
        val lp = DraggableLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // The draggable flag is copied from the intent onto the child's layout params, where
            // DraggableLayout can read it.
            draggable = presenter.swIntent.draggable
        }
        draggableLayout.addView(originView, lp)
        return draggableLayout
    }

    /** 楼层为 0 时遮罩设为透明 */
    override fun onShow() {
        val controller = getController()
        if (controller.getFloatingLayerLevel() == 0) {
            controller.setMaskColor(Color.argb(0x00, 0x00, 0x00, 0x00))
        }
    }

    /**
     * 构建半屏布局：指示条 + RoundedFrameLayout 嵌套在 FrameLayout 中。
     * 最外层容器设置顶部内边距。
     *
     * @return 构造好的半屏布局根视图
     */
    @SuppressLint("ClickableViewAccessibility")
    fun buildLayout(): FrameLayout {
        val innerWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // A presenter view with a fixed height of 400 px yields WRAP_CONTENT here. The rounded
        // container then shrinks to its content, and the bottom gravity below pins the sheet to
        // the bottom edge. Missing params or MATCH_PARENT make it fill the space under the top
        // padding.
        val innerHeight =
            if (presenterView.layoutParams == null ||
                presenterView.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT)
                ViewGroup.LayoutParams.MATCH_PARENT
            else
                ViewGroup.LayoutParams.WRAP_CONTENT
        val contentRound = RoundedFrameLayout(presenter.context).apply {
            setBackgroundColor(ThemeColors.defaultBackground)
            setRoundMode(3)
            setCornerRadius(DimenConstants.dp16)
            val lp = presenterView.layoutParams ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(presenterView, lp)
        }
        val innerLayout = LinearLayout(presenter.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(indicatorView,
                LinearLayout.LayoutParams(DimenConstants.dp48, DimenConstants.dp4).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = DimenConstants.dp8
                })
            addView(contentRound,
                LinearLayout.LayoutParams(innerWidth, innerHeight))
        }
        val originLayout = FrameLayout(presenter.context).apply {
            addView(innerLayout,
                FrameLayout.LayoutParams(innerWidth, innerHeight).apply {
                    gravity = Gravity.BOTTOM
                })
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Full-screen intents drop the 56 dp top gap, and the other padding sides keep their
            // values.
            setPadding(paddingLeft, if (presenter.swIntent.fullScreen) 0 else topPadding, paddingRight, paddingBottom)
            // 点击内容区域之外时关闭
            setOnTouchListener { _, event ->
                val eX = event.rawX.toInt()
                val eY = event.rawY.toInt()
                // Suppose innerLayout sits at screen top 300 with a measured height of 500, giving
                // t = 300 and b = 800. A touch at rawY 200 lies above it and dismisses. A touch at
                // rawY 300 or 800 counts as inside, because the comparisons are strict.
                val rect = IntArray(2)
                innerLayout.getLocationOnScreen(rect)
                val l = rect[0]
                val t = rect[1]
                val r = l + innerLayout.measuredWidth
                val b = t + innerLayout.measuredHeight
                if (presenter.swIntent.cancelOnTouchOutside && (t > eY || b < eY || l > eX || r < eX)) {
                    presenter.dismissWithDefaults()
                }
                // Returning false leaves the event unconsumed, so normal handling still receives
                // it. The outside check runs for every event action, not only for a press.
                false
            }
        }
        return originLayout
    }

    /** 拖拽控制器（懒加载） */
    open fun getController(): SubWindowDragController {
        // lazy returns the same instance on every call, so all methods share one controller.
        // Subclasses may override this to supply another.
        return controllerLazy.value
    }

    /** 静态常量 */
    companion object {
        /**
         * Top gap of 56 dp left above the sheet when the intent is not full screen.
         */
        val topPadding: Int = DimenConstants.dp56
    }
}
