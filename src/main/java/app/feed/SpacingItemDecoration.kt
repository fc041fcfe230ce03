package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps between the cards of a feed grid: [Spacing.horizontal] between columns, [Spacing.vertical]
 * between rows. Items that [skip] accepts (for example headers and footers) get no gap; a null
 * [skip] spaces every item.
 */
class SpacingItemDecoration(private val spacing: Spacing, private val skip: ((Int) -> Boolean)?) :
        RecyclerView.ItemDecoration() {

    class Spacing {
        @JvmField var horizontal = 0
        @JvmField var vertical = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || skip?.invoke(position) == true) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val params = view.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams && !params.isFullSpan) {
            val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
            val column = params.spanIndex
            // Each column gives up the same share of the gaps, so the cards keep equal widths.
            outRect.left = column * spacing.horizontal / spanCount
            outRect.right = spacing.horizontal - (column + 1) * spacing.horizontal / spanCount
        } else {
            outRect.left = 0
            outRect.right = 0
        }
        outRect.top = 0
        outRect.bottom = spacing.vertical
    }
}
