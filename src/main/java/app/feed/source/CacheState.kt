/*
 * Initial feed state: starting shows loading, stopping shows the error view, and a load goes to
 * the container's empty-or-success display.
 */
package app.feed.source

import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView

open class CacheState(
    feedContainer: BaseFeedView,
    stateContext: FeedStateContext
) : BaseFeedState(feedContainer, stateContext) {

    override fun start() {
        feedContainer.showLoading()
    }

    override fun load(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        feedContainer.showEmptySuccess(dataList, feedDataSource)
        // An empty list keeps this state, so the next result is still handled as a first load.
        if (dataList.isNotEmpty()) {
            stateContext.currentState = stateContext.normalState
        }
    }

    override fun stop() {
        feedContainer.showError()
    }
}
