/*
 * Removes the indicator's selected dot when invoked, then repairs the margins, selection, window
 * range and visibility around the gap. It reads and writes the indicator's public state directly,
 * so selectedIndex must point at an existing dot.
 */
package app.feed.animation.progress.scroll

import android.view.View
import android.view.ViewGroup

class RemoveDotAction(@JvmField val indicator: DotIndicator) : () -> Unit {
    override fun invoke() {
        // to remove previous margin from next index
        if (indicator.selectedIndex == 0 && indicator.dots.size > 1) {
            // The second dot becomes the first, so its spacing is cleared, and assigning
            // layoutParams again makes the view apply the change.
            val dotMarginParams = indicator.dots[indicator.selectedIndex + 1].layoutParams as ViewGroup.MarginLayoutParams
            dotMarginParams.leftMargin = 0
            indicator.dots[indicator.selectedIndex + 1].layoutParams = dotMarginParams
        }
        indicator.itemContainer.removeView(indicator.dots[indicator.selectedIndex])
        indicator.dots.removeAt(indicator.selectedIndex)
        // Removing the last dot moves the selection to the new last dot; for example, index 3 of 4
        // dots becomes index 2 of 3.
        if(indicator.selectedIndex == indicator.dots.size) indicator.selectedIndex -= 1
        // Shift the window back when it reaches past the last remaining dot.
        if(indicator.dots.size > 0) {
            // For example, with 6 dots left, visibleCount 5 and windowStart 2, the test 2 > 1
            // holds and the row slides right one step.
            if (indicator.windowStart > indicator.dots.size - indicator.visibleCount) {
                indicator.shiftDotsRight()
            }
        }
        if(indicator.dots.size < 2) {
            indicator.visibility = View.GONE
        }
        // For example, 3 dots left with windowEnd 4 gives windowEnd 3.
        if(indicator.dots.size < indicator.windowEnd) {
            indicator.windowEnd -= 1
        }
        if (indicator.windowEnd < indicator.visibleCount && indicator.dots.size > 0) {
            // Posting runs ScrollEndTask later from the view's message queue, after this method
            // has returned.
            indicator.post(ScrollEndTask(this))
        }
        indicator.updateAlphas()
        indicator.updateScales()
    }
}
