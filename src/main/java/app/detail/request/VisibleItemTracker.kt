/*
 * Works out the inclusive range of adapter positions visible in a RecyclerView and calls
 * listener.onItemShown for each one. It handles linear and staggered layouts.
 */
package app.detail.request

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 可视区域检测器
 * 负责检测可视区域并通知监听器
 */
class VisibleItemTracker(val listener: ViewShowListener) {

    var recyclerView: RecyclerView? = null
    /**
     * Starts true so the scroll listener's first onScrolled triggers a check.
     */
    var pendingCheck = true

    interface ViewShowListener {
        fun onItemShown(position: Int)
    }

    /**
     * 检查可视区域内的位置并通知监听器
     */
    fun checkVisibleItems(view: RecyclerView?): IntArray? {
        // The argument takes priority over the stored field. It returns null when neither is set.
        val targetView = view ?: recyclerView ?: return null
        
        if (!(targetView.visibility == View.VISIBLE && targetView.isShown)) {
            return null
        }

        val rect = Rect()
        // Returns false when the view is entirely clipped or off screen.
        if (!targetView.getGlobalVisibleRect(rect)) {
            return null
        }

        return try {
            // Any other layout manager yields [0, 0], so only position 0 is reported.
            val positionRange: IntArray = when (val layoutManager = targetView.layoutManager) {
                is LinearLayoutManager -> {
                    intArrayOf(
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                }
                is StaggeredGridLayoutManager -> {
                    getStaggeredVisibleRange(layoutManager)
                }
                else -> IntArray(2)
            }

            // Negative positions, such as those from an empty list, stop here without notifying.
            if (positionRange.size < 2 || positionRange[0] < 0 || positionRange[1] < 0) {
                return null
            }

            // The range is inclusive: [3, 8] produces six calls. Positions seen in an earlier
            // check are reported again.
            for (pos in positionRange[0]..positionRange[1]) {
                listener.onItemShown(pos)
            }

            positionRange
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Combines the per-span results: the smallest non-negative first position and the largest last
     * position. With firsts [4,-1,3] and lasts [9,-1,10], this returns [3, 10].
     */
    fun getStaggeredVisibleRange(layoutManager: StaggeredGridLayoutManager):IntArray {
        val spanCount = layoutManager.spanCount
        val firstPositions = IntArray(spanCount)
        val lastPositions = IntArray(spanCount)
        
        layoutManager.findFirstVisibleItemPositions(firstPositions)
        layoutManager.findLastVisibleItemPositions(lastPositions)

        var minPosition = firstPositions[0]
        var maxPosition = lastPositions[0]

        for (i in 1 until spanCount) {
            // Skips spans reporting -1, and lets a real position replace a negative starting
            // value.
            if (firstPositions[i] >= 0 && (minPosition < 0 || minPosition > firstPositions[i])) {
                minPosition = firstPositions[i]
            }
        }

        for (i in 1 until spanCount) {
            if (maxPosition < lastPositions[i]) {
                maxPosition = lastPositions[i]
            }
        }

        return intArrayOf(minPosition, maxPosition)

    }
}
