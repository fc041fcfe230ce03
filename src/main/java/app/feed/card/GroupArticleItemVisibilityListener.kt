/*
 * Forwards the first and last visible positions and the view from the visibility tracker to the
 * feed callback's item-show reporting.
 */
package app.feed.card

import android.view.View
import app.paging.ui.ViewVisibilityListener

internal class GroupArticleItemVisibilityListener(private val feedView: GroupArticleFeedView) : ViewVisibilityListener {

    override fun onViewVisibleChange(firstVisiblePosition: Int, lastVisiblePosition: Int, view: View) {
        feedView.callBack.reportItemShow(firstVisiblePosition, lastVisiblePosition, view)
    }
}
