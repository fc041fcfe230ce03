/*
 * Finds which adapter positions of a RecyclerView are on screen and reports each one's raw_data
 * through the adapter's reportShow. reportVisibleItems picks the given view or the stored one,
 * reads the visible range from a linear or staggered layout manager, and walks that range
 * inclusively. findStaggeredVisibleRange merges the per-span results into one range.
 * ItemShowScrollListener reads and clears pendingShow.
 */
package app.preload

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.topic.vote.video.MusicCollectionAdapter

class ItemShowHelper(val listener: ShowEventListener) {
    /**
     * Declares no members; reportVisibleItems casts the listener to MusicCollectionAdapter to
     * reach items and reportShow.
     */
    interface ShowEventListener

    /**
     * Starts true, so the first onScrolled reports once; ItemShowScrollListener then clears it.
     */
    var pendingShow = true
    var recyclerView: RecyclerView? = null

    fun reportVisibleItems(view: RecyclerView?): IntArray? {
        val rv = view ?: recyclerView
        rv?.takeIf {
            // Skips hidden views: isShown also requires every ancestor to be visible, and
            // getGlobalVisibleRect is false when no part is on screen.
            it.visibility == View.VISIBLE && it.isShown && it.getGlobalVisibleRect(Rect())
        }?.apply {
            try {
                val range = when (val lm = layoutManager) {
                    is LinearLayoutManager -> {
                        intArrayOf(
                            lm.findFirstVisibleItemPosition(),
                            lm.findLastVisibleItemPosition())
                    }
                    is StaggeredGridLayoutManager -> {
                        findStaggeredVisibleRange(lm)
                    }
                    else -> IntArray(2)
                }

                // Any other layout manager yields [0, 0], which passes the check and reports
                // position 0 only; a -1 from a manager with nothing visible returns null.
                val (start, end) = range
                    .takeIf { it.size >= 2 }
                    ?.takeIf { it[0] >= 0 && it[1] >= 0 }
                    ?: return null

                for (position in start .. end) {
                    val adapter = listener as MusicCollectionAdapter
                    adapter.apply {
                        // Positions at or past items.size, or holding null, are skipped.
                        if (position < items.size && items[position] != null) {
                            reportShow(items[position].raw_data)
                        }
                    }
                }
                return range
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Widest range over all spans: firsts [3, 5] and lasts [8, 9] give [3, 9]. A span with no
     * visible item gives -1, which is skipped for the minimum.
     */
    fun findStaggeredVisibleRange(lm: StaggeredGridLayoutManager): IntArray {
        val firsts = IntArray(lm.spanCount)
        val lasts = IntArray(lm.spanCount)
        lm.findFirstVisibleItemPositions(firsts)
        lm.findLastVisibleItemPositions(lasts)
        // If every span gives -1, min stays -1 and reportVisibleItems returns null.
        var min = firsts[0]
        for (i in 1..lm.spanCount-1)
            if (firsts[i] >= 0 && (min < 0 || min > firsts[i]))
                min = firsts[i]
        var max = lasts[0]
        for (i in 1..lm.spanCount-1)
            if (max < lasts[i])
                max = lasts[i]
        return intArrayOf(min, max)
    }
}
