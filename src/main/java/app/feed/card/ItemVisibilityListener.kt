package app.feed.card

import android.view.View
import app.paging.ui.ViewVisibilityListener

/**
 * Forwards item visibility changes to the page so it can report item shows.
 */
class ItemVisibilityListener(@JvmField val page: FeedCardPage) : ViewVisibilityListener {
    override fun onViewVisibleChange(position: Int, event: Int, view: View) {
        // Passes position, event and view unchanged to the page.
        page.reportItemShow(position, event, view)
    }
}
