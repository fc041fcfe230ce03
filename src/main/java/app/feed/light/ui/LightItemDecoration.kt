package app.feed.light.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens

/**
 * Keeps the light detail pages apart: half of Dimens.sideSpacing on each side of a page, so two
 * pages show a full gap between them when the pager's side padding reveals the neighbours.
 */
class LightItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = Dimens.sideSpacing shr 1
        outRect.left = half
        outRect.right = half
    }
}
