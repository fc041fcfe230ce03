/*
 * Shows a horizontal row of page dots, of which a sliding window from windowStart to windowEnd,
 * both inclusive, is shown fully. The selected dot is opaque and the others are faded, and dots at
 * the edges of a window that has moved shrink. selectNext and selectPrevious move the selection.
 * When the selection reaches a window edge, they slide every dot one step through translationX and
 * move the window halfway through that slide. selectDot and removeCurrentDot set the window
 * directly and recentre the row. While a slide stored in currentAnimator is running, selectNext
 * and selectPrevious return without changing the selection.
 */
package app.feed.animation.progress.scroll

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.AnimationCurves
import app.community.util.doOnPreDraw
import kotlin.math.max
import kotlin.math.min

class DotIndicator(context: Context,
                   val visibleCount: Int,
                   val dotSize: Int,
                   val dotSpacing: Int,
                   val dotCount: Int) : FrameLayout(context) {

    var selectedIndex = 0
    val dots: MutableList<Dot> = mutableListOf()
    var windowStart = 0
    var windowEnd = 0
    lateinit var itemContainer: LinearLayout
    var currentAnimator: Animator? = null

    init {
        itemContainer = LinearLayout(context)
        itemContainer.orientation = LinearLayout.HORIZONTAL
        // With visibleCount 5 and 3 dots, the window starts as 0..2.
        windowEnd = minOf(visibleCount - 1, dotCount - 1)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(itemContainer, params)
        for (i in 0 until dotCount) {
            val dot = createDot(i)
            itemContainer.addView(dot)
            dots.add(dot)
        }
        updateScales()
        updateAlphas()
    }

    fun createDot(index: Int): Dot {
        val dot = Dot(context)
        val dotParams = LinearLayout.LayoutParams(dotSize, dotSize)
        // Spacing goes to the left of every dot except the first, so the row has no leading gap.
        if (index > 0) {
            dotParams.leftMargin = dotSpacing
        }
        dotParams.gravity = Gravity.CENTER_VERTICAL
        dot.layoutParams = dotParams
        dot.alpha = DEFAULT_DOT_ALPHA
        return dot
    }

    fun centerDots() {
        if (dots.size > 0) {
            // The indices are clamped because selectDot can set windowStart or windowEnd outside
            // 0..dots.size-1.
            val start = dots[max(0, windowStart)].left.toFloat()
            val end = dots[min(dots.size - 1, windowEnd)].left.toFloat() + dotSize
            // For example, measuredWidth 100 and a window span of 50 give 100 - 25 - 50 = 25.
            val centerOffsetWidth = measuredWidth - (end - start) / 2 - measuredWidth / 2

            // The start dot ends at translationX equal to centerOffsetWidth, and every other dot
            // keeps its translation difference from that dot.
            val windowXTranslation = centerOffsetWidth -
                                             dots[max(0, windowStart)].translationX
            for(dotIndex in dots.indices) {
                val dotView = dots[dotIndex]
                // Shift every dot by the same offset from its current translation.
                val offsetTranslation = dotView.translationX + windowXTranslation
                val animator = ObjectAnimator.ofFloat(dotView, "translationX", dotView.translationX, offsetTranslation)
                animator.duration = 200L
                animator.interpolator = AnimationCurves.standardCurve
                animator.start()
            }
        }
    }

    fun shiftDotsLeft() {
        // The first dot's translation stands for the row, and the row moves left by one dot width
        // plus one gap.
        val translationX = dots[0].translationX
        val targetTranslationX = dots[0].translationX - (dotSize + dotSpacing)
        var windowRangeUpdated = false
        val animator = ValueAnimator.ofFloat(translationX, targetTranslationX)
        animator.duration = 200L
        // Writes the same value to every dot, which replaces any per-dot offsets that centerDots
        // left behind.
        animator.addUpdateListener { it: ValueAnimator ->
            val value = it.animatedValue as Float
            for (dot in dots) {
                dot.translationX = value
            }
            // Move the window only once, when the animation passes its midpoint
            if(value < (translationX + targetTranslationX) / 2 && !windowRangeUpdated) {
                windowRangeUpdated = true
                windowStart++
                windowEnd++
                updateScales()
                updateAlphas()
            }
        }
        // Only this slide and the one in shiftDotsRight are stored; the animators started by
        // centerDots are not.
        currentAnimator = animator
        animator.start()
    }

    fun shiftDotsRight() {
        val translationX = dots[0].translationX
        val targetTranslationX = dots[0].translationX + (dotSize + dotSpacing)
        var windowRangeUpdated = false
        val animator = ValueAnimator.ofFloat(translationX, targetTranslationX)
        animator.duration = 200L
        animator.addUpdateListener { it: ValueAnimator ->
            val value = it.animatedValue as Float
            for (item in dots) {
                item.translationX = value
            }
            // This mirrors shiftDotsLeft: the values rise, so the window steps back once the value
            // passes the midpoint.
            if(value > (translationX + targetTranslationX) / 2 && !windowRangeUpdated) {
                windowRangeUpdated = true
                windowStart--
                windowEnd--
                updateScales()
                updateAlphas()
            }
        }
        currentAnimator = animator
        animator.start()
    }

    fun addDots(dotCount: Int) {
        // When the last dot is selected, the row first slides left so the window moves one step
        // ahead of the new dots.
        if (selectedIndex == dots.size - 1 && dots.size > 1) {
            shiftDotsLeft()
        }
        val position = dots.size
        for(x in 0 until dotCount) {
            val dot = createDot(position + x)
            dots.add(dot)
            itemContainer.addView(dot)
        }
        // The window grows only until it holds visibleCount dots; for example, visibleCount 5 and
        // windowEnd 2 with 4 new dots give min(4, 6) = 4.
        if (windowEnd < visibleCount) {
            windowEnd = min(visibleCount - 1, windowEnd + dotCount)
        }
        if(dots.size < 2) {
            visibility = GONE
        }
        updateScales()
        updateAlphas()
    }

    /**
     * Removes the selected dot, whose page was removed: the selection stays on its index, now the
     * following page, or moves to the new last dot, and the window is worked out again.
     */
    fun removeCurrentDot() {
        if (dots.isEmpty()) {
            return
        }
        // removeAt returns the removed dot, so the list entry and the view go in one step.
        itemContainer.removeView(dots.removeAt(selectedIndex))
        // The first dot has no spacing before it.
        dots.firstOrNull()?.let { (it.layoutParams as LinearLayout.LayoutParams).leftMargin = 0 }
        // For example, removing index 3 of 4 dots leaves 3 dots and selects min(3, 2) = 2, and an
        // empty list selects 0.
        selectDot(min(selectedIndex, max(0, dots.size - 1)))
    }

    fun selectPrevious() {
        if (currentAnimator?.isRunning == true) {
            return
        }
        if (selectedIndex == 0) {
            return
        }
        selectedIndex--
        if (selectedIndex == windowStart && windowStart > 0) {
            shiftDotsRight()
        } else {
            updateScales()
            updateAlphas()
        }
    }

    fun selectNext() {
        if (currentAnimator != null && currentAnimator!!.isRunning || selectedIndex == dots.size - 1) {
            return
        }
        selectedIndex++
        if (selectedIndex == windowEnd && windowEnd < dots.size - 1) {
            shiftDotsLeft()
        } else {
            updateScales()
            updateAlphas()
        }
    }

    fun updateAlphas() {
        for (i in dots.indices) {
            // Alpha marks only the selection; the window plays no part in it.
            dots[i].alpha = if (selectedIndex == i) 1f else DEFAULT_DOT_ALPHA
        }
    }

    fun updateScales() {
        for (i in dots.indices) {
            // While the selection is before windowEnd, dots from windowEnd up to the
            // second-to-last dot shrink, and the last dot never does. For example, with 8 dots,
            // window 0..4 and selection 1, dots 4..6 shrink and dot 7 stays full.
            if (selectedIndex + 1 <= windowEnd && i >= windowEnd && i < dots.size - 1) {
                dots[i].animateScale(DEFAULT_DOT_SCALE)
            } else if (windowStart > 0 && i < windowStart + 1) {
                dots[i].animateScale(DEFAULT_DOT_SCALE)
            } else {
                dots[i].animateScale(1f)
            }
        }
    }

    fun selectDot(index: Int) {
        selectedIndex = index
        // A negative index, or one at or past visibleCount - 1, gets a scrolled window; smaller
        // indices keep the window at the start.
        if (index < 0 || visibleCount - 1 <= index) {
            // Near the end, the window is pinned to the last visibleCount dots; for example, 10
            // dots, visibleCount 5 and index 7 give 6 <= 7 and a window of 5..9.
            if (dots.size - visibleCount + 1 <= index && dots.size > index) {
                windowStart = dots.size - visibleCount
                windowEnd = dots.size - 1
            } else {
                // Otherwise the selection sits third in the window; for example, visibleCount 5
                // and index 5 give a window of 3..7.
                windowStart = selectedIndex - 2
                windowEnd = selectedIndex + (visibleCount - 3)
            }
        } else {

            windowStart = 0
            windowEnd = min(visibleCount - 1, dots.size - 1)
        }
        // Update centering after recalculation
        doOnPreDraw(this) { centerDots() }

        updateScales()
        updateAlphas()
    }

    companion object {
        /**
         * Unselected dots use 30% opacity and shrunken dots use 60% scale.
         */
        private const val DEFAULT_DOT_ALPHA = 0.3f
        private const val DEFAULT_DOT_SCALE = 0.6f
    }
}
