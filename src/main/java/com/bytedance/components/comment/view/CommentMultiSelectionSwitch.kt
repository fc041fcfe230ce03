/*
 * A pill-shaped switch that lays out one text tab per option in a tracker row and slides an
 * indicator view to the selected tab. bindData rebuilds the tabs and posts a runnable carrying the
 * current selectedIndex, so the indicator is positioned after layout has run. animateIndicator
 * resizes the indicator to the target tab and moves it there horizontally. Tab clicks go to
 * MultiSelectClickListener and the end of the move goes to TabColorAnimator, and both are given
 * this switch.
 */
package com.bytedance.components.comment.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.ugc.comment.R
import com.ss.android.common.animate.CubicBezierInterpolator

import app.comment.tabs.MultiSelectClickListener
import app.comment.tabs.MultiSelectRunnable
import app.comment.tabs.SelectionChangeListener
import app.comment.tabs.TabColorAnimator

class CommentMultiSelectionSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs, 0) {
    /**
     * The dp values are converted with the system display metrics, not the view's context. At
     * density 3, 12dp becomes 36px and 6dp becomes 18px.
     */
    private var paddingStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, Resources.getSystem().displayMetrics).toInt()
    private var paddingEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, Resources.getSystem().displayMetrics).toInt()
    private var paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics).toInt()
    private var paddingBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics).toInt()

    /**
     * Both stay null until the lookups in init; animateIndicator does nothing while either is
     * null.
     */
    @JvmField
    var tracker: LinearLayout? = null
    @JvmField
    var indicator: TextView? = null
    /**
     * Starts at DEFAULT_SELECTION (0); bindData passes its current value to MultiSelectRunnable.
     */
    @JvmField
    var selectedIndex = DEFAULT_SELECTION
    @JvmField
    var isAnimating = false

    companion object {
        internal const val DEFAULT_SELECTION = 0
        @JvmStatic
        fun animateIndicator(selectionSwitch: CommentMultiSelectionSwitch, fromIndex: Int, toIndex: Int) {
            selectionSwitch.tracker?.let { currentTracker -> // 当前选择的index对应的位置
                selectionSwitch.indicator?.let { currentIndicator -> val fromX = currentTracker.getChildAt(fromIndex).x
                    val toX = currentTracker.getChildAt(toIndex).x // 移动indicator
                    val lp = currentIndicator.layoutParams as? ViewGroup.MarginLayoutParams
                    // The width comes from the target tab's measured width and is applied before
                    // the move starts, so the indicator has its final size for the whole slide.
                    lp?.width = currentTracker.getChildAt(toIndex).measuredWidth
                    currentIndicator.layoutParams = lp
                    val animator = ObjectAnimator.ofFloat(currentIndicator, View.TRANSLATION_X, *floatArrayOf(fromX, toX))
                    animator?.duration = 300
                    // The slide runs for 300ms along a cubic Bezier easing curve.
                    animator?.interpolator = CubicBezierInterpolator(0.34, 0.69, 0.10, 1.00)
                    // The listener receives toIndex before fromIndex.
                    animator?.addListener(TabColorAnimator(selectionSwitch, currentTracker, toIndex, fromIndex))
                    animator.start()
                }
            }
        }
    }


    init {
        // Inflates into this view, so the tracker and indicator become children of the switch
        // itself.
        LayoutInflater.from(context).inflate(R.layout.multi_selection_switch, this)
        tracker = findViewById(R.id.multi_selection_tracker)
        indicator = findViewById(R.id.indicator_view)
        setBackgroundDrawable(resources.getDrawable(R.drawable.multi_switch_round_bg))
    }

    /**
     * One padded tab per option in the tracker; a click selects it through
     * MultiSelectClickListener, and the indicator is sized and placed once laid out.
     */
    fun bindData(options: List<String>, listener: SelectionChangeListener?) {
        // Clears the old tabs so that repeated calls do not stack up. An empty list leaves the
        // tracker empty, but the runnable is still posted.
        tracker?.removeAllViews()
        options.forEachIndexed { index, option ->
            val tab = TextView(context)
            tab.text = option
            tab.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            tab.setOnClickListener(MultiSelectClickListener(index, this, listener, options))
            tracker?.addView(tab)
        }
        // Posting defers the runnable until after the new tabs have been attached and can be laid
        // out.
        post(MultiSelectRunnable(this, selectedIndex))
    }
}
