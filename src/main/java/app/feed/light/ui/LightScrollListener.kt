package app.feed.light.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * While the light detail pager is dragged or settling, a double tap does not open the edit panel;
 * it can again once the pager is idle.
 */
class LightScrollListener(private val container: LightDetailContainer) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        container.canEdit = newState == RecyclerView.SCROLL_STATE_IDLE
    }
}
