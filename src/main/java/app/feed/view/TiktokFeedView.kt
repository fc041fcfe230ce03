package app.feed.view

import app.publishview.PublishView

/**
 * MVP view of the short-video feed page (TiktokFeedFragment), driven by TiktokFeedPresenter: besides
 * the publish state, the presenter shows the refreshing spinner when a refresh is not served from cache.
 */
interface TiktokFeedView : PublishView {
    fun showRefreshingState()
}
