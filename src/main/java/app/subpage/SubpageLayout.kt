/*
 * Shows a page view over a full-size layer inside a CoordinatorLayout, with the page's movement
 * driven by a custom BottomSheetBehavior. The constructor only creates the layer. setup() must
 * then run once: it styles and adds the layer, builds the behavior from SubpageConfig2, attaches
 * it to the page's CoordinatorLayout.LayoutParams and adds the page. The layer is added before the
 * page, so the page draws on top. A tap on the layer calls every listener registered through
 * close() with true.
 */
package app.subpage

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.anim.config.Dimens
import com.android.community.supreme.widget.bottomsheet.BottomSheetBehavior
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.ugc.util.R

class SubpageLayout(
    context: Context,
    val page: View,
    private val subpageConfig: SubpageConfig2,
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
) : CoordinatorLayout(context) {

    lateinit var layer: View // 可关闭的蒙层

    /**
     * Both values stay 0 until the runnable posted in setup() runs after the page's first layout.
     */
    var subpageOriginalHeight: Int = 0

    var subpageOriginalTop: Int = 0

    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    val animations = SubpageAnimator()

    val closeListeners: MutableList<(fromUser: Boolean) -> Unit> = mutableListOf()

    /**
     * Returning true marks every touch on the page as handled, so it does not pass to the layer
     * behind and trigger its click-to-close.
     */
    object TouchBlocker: View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    companion object {
        private val peekOffset = Dimens.peekOffset
    }

    /**
     * Sets the peek height to the page's whole measured height; it is posted because page.height
     * is 0 before layout.
     */
    private class PeekHeightUpdater(
        private val behavior: BottomSheetBehavior<View>,
        private val layout: SubpageLayout
    ) : Runnable {
        override fun run() {
            behavior.setPeekHeight(layout.page.height)
        }
    }

    init {
        layer = View(context).apply {
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun setBottomSheetPeekHeight(bottomSheetBehavior: BottomSheetBehavior<View>) {
        // For a MATCH_PARENT page the peek is status bar height plus peekHeightBase minus
        // peekOffset, for example 60 + 300 − 20 = 340 px. The page height then becomes
        // expandedHeight unless the behavior reports matchParentHeight.
        if (page.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            val peekHeight = UIUtils.getStatusBarHeight(context) + Dimens.peekHeightBase
            bottomSheetBehavior.setPeekHeight(peekHeight - peekOffset)
            page.layoutParams.height = if (bottomSheetBehavior.matchParentHeight) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
               bottomSheetBehavior.expandedHeight
            }
        } else {
            // For any other height the posted runnable sets the peek height after layout.
            page.post(PeekHeightUpdater(bottomSheetBehavior, this))
        }
    }

    fun setup() {
        layer.setOnClickListener {
            closeListeners.forEach {
                it.invoke(true)
            }
        }
        if (subpageConfig.hasColorBackground) {
            val bgColor = Dimens.backgroundColor
            layer.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                cornerRadius = 0F
            }
        } else {
            layer.setBackgroundResource(R.color.transparent)
        }
        addView(layer)

        page.post {
            subpageOriginalHeight = page.height
            subpageOriginalTop = page.top
        }

        // Each call creates a new behavior, so setup() is meant to run only once; it assumes the
        // page's layoutParams are CoordinatorLayout.LayoutParams, as the cast below requires.
        bottomSheetBehavior = com.android.community.supreme.widget.bottomsheet.BottomSheetBehavior<View>().apply {
            setBottomSheetPeekHeight(this)
            animateHideRatio = 0.333F
            keepPeekHeight = subpageConfig.keepPeekHeight
            setHideable(subpageConfig.hideable)
            setState(3)
            // Only a configured ratio is copied; a ratio below 1 also sets mDisableInternalChange.
            if (subpageConfig.maxPullRatio != null) {
                maxPullRatio = subpageConfig.maxPullRatio!!
                if (maxPullRatio < 1.0F) {
                    mDisableInternalChange = true
                }
            }
            // The contains check keeps bottomSheetCallback from being registered twice on this
            // behavior.
            if (!callbacks.contains(bottomSheetCallback)) {
                callbacks.add(bottomSheetCallback)
            }
        }
        val pageBodyParams = page.layoutParams as CoordinatorLayout.LayoutParams
        pageBodyParams.behavior = bottomSheetBehavior
        page.setOnTouchListener(TouchBlocker)
        addView(page)
    }

    /**
     * 重新计算并设置bottomsheet的peekHeight
     */
    /** Adds a listener told when the sheet is to close (fromUser when the layer was tapped). */
    fun close(listener: (fromUser: Boolean) -> Unit) {
        closeListeners.add(listener)
    }

    /**
     * Does nothing before setup(), because bottomSheetBehavior is still null then.
     */
    fun refreshPeekHeight() {
        bottomSheetBehavior?.apply {
            setBottomSheetPeekHeight(this)
        }
    }

    /**
     * Follows the same rule as setup(): a ratio below 1 sets mDisableInternalChange, and a later
     * ratio of 1 or more leaves that flag as it was.
     */
    fun setMaxPullRatio(maxPullRatio: Float) {
        bottomSheetBehavior?.apply {
            this.maxPullRatio = maxPullRatio
            if (maxPullRatio < 1.0F) {
                mDisableInternalChange = true
            }
        }
    }
}
