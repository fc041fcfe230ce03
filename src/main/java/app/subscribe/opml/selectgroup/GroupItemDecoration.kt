package app.subscribe.opml.selectgroup

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens

/**
 * Spaces the group rows: a gap under every row but the last one of the adapter.
 */
class GroupItemDecoration(private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position in 0 until adapter.itemCount - 1) {
            outRect.bottom = Dimens.ITEM_SPACING
        }
    }
}
