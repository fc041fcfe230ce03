/*
 * When a different page is selected, this notifies onPositionChangeListener, moves the banner one
 * dot toward the new page and then stores the position; reselecting curPos does nothing.
 */
package app.feed.light.ui

import androidx.viewpager2.widget.ViewPager2

class LightPageChangeListener(val owner: LightDetailContainer) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == owner.curPos) {
            return
        }
        owner.onPositionChangeListener?.invoke(position)
        if (position > owner.curPos) {
            owner.banner.selectNext()
        } else {
            owner.banner.selectPrevious()
        }
        owner.curPos = position
    }
}
