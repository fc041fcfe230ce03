/*
 * Gives every notice row equal left and right margins and a top gap. The first row gets a
 * separate, larger-purpose gap.
 */
package app.notice.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens

class NoticeItemSpacing : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos: Int = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns -1 for a view no longer in the adapter, so pos < 1 gives
        // both that view and row 0 the first-row gap.
        outRect.top = if (pos < 1) Dimens.instance.firstTopSpacing else Dimens.instance.topSpacing
        outRect.left = Dimens.instance.sideSpacing
        outRect.right = Dimens.instance.sideSpacing
    }
}
