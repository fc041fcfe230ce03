/*
 * On every scroll, reports how far the second adapter item has moved up, measured in status-bar
 * heights, to the fragment's presenter as a scale value. Example: an item top of -48 with a
 * 24-pixel status bar gives 2.0.
 */
package app.feed.list

import androidx.recyclerview.widget.RecyclerView

class FeedScrollListener(private val fragment: MixFeedFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val findViewHolderForAdapterPosition =
            recyclerView.findViewHolderForAdapterPosition(1)
        // Scroll offset of the second item relative to the status bar height; 1 when it is not laid out
        fragment.presenter.onScale(if (findViewHolderForAdapterPosition == null) 1.0f else -findViewHolderForAdapterPosition.itemView.top.toFloat() / fragment.context.run {
            try {
                // Looks up the system status-bar dimension by name; an id that is not positive, or
                // any exception, yields 0.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    getResources().getDimensionPixelSize(resourceId)
                } else 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        })
    }
}
