/*
 * Re-selects the panel's section tab while the user drags or flings the card list.
 * onScrollStateChanged keeps panel.isScrolling current and clears isProgrammaticScroll at idle.
 * onScrolled then maps the first mostly visible card to a rank and looks it up in
 * sectionStartIndexes to find its tab.
 */
package app.detail.events

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class SolbeRiaScrollListener(val panel: SolbeRiaPanel) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        panel.isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
        if (panel.isProgrammaticScroll) {
            // This only ever clears the flag; it is never set here.
            panel.isProgrammaticScroll = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Tabs are not synced while idle, during centring scrolls, or while dataSource reports it
        // can load more.
        if (!panel.isScrolling || panel.isProgrammaticScroll || panel.dataSource?.canLoadMore() == true) return
        (recyclerView.layoutManager as? LinearLayoutManager).let { layoutManager ->
            val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val rect = Rect()
            val childView = layoutManager?.findViewByPosition(firstVisiblePosition)
            childView?.getGlobalVisibleRect(rect)
            // If less than half of the first card shows, e.g. 150 px of a 420 px card, the next
            // card counts instead.
            val offset = if ((childView?.width ?: 0) / 2 > rect.width()) {
                1
            } else 0
            val visibleRank = firstVisiblePosition + offset

            panel.sectionStartIndexes?.let { indexes ->
                val currentPosition = Collections.binarySearch(indexes, panel.dataSource?.getRankOf(visibleRank) ?: visibleRank)
                // A negative result means the rank is not exactly a section start, so only
                // boundary cards switch tabs.
                if (currentPosition < 0) return
                val targetTab = currentPosition / 2
                if (panel.tabLayout?.selectedTabPosition != targetTab) {
                    panel.dataSource?.loadTab(
                        tabPosition = targetTab,
                        preOrMore = dx > 0
                    )?.let { if (it) panel.selectTab(targetTab) }
                }
            }
        }
    }
}
