/*
 * Forwards each item visibility change, with its position, type and view, to the fragment's show
 * reporting.
 */
package app.feed.list

import android.view.View
import app.paging.ui.ViewVisibilityListener

class FeedVisibilityListener(private val fragment: MixFeedFragment) : ViewVisibilityListener {
    override fun onViewVisibleChange(position: Int, type: Int, view: View) {
        fragment.reportItemShow(position, type, view)
    }
}
