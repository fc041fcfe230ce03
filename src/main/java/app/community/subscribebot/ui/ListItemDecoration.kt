package app.community.subscribebot.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens

/**
 * Spaces the bot's source rows: a gap under every row.
 */
class ListItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
            outRect.bottom = Dimens.ITEM_SPACING
        }
    }
}
