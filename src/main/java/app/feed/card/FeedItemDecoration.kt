package app.feed.card

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens

/** Spacing of the group article feed: a gap of Dimens.D1 below each card. */
class FeedItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = Dimens.D1
    }
}
