/*
 * Pull-to-refresh state: starting shows the refresh indicator, and both a load and a stop end the
 * refresh by picking the next state.
 */
package app.feed.source

import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView

open class RefreshState(
    feedContainer: BaseFeedView,
    stateContext: FeedStateContext
) : BaseFeedState(feedContainer, stateContext) {

    override fun start() {
        feedContainer.showRefreshLoading()
    }

    override fun load(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        feedContainer.showRefreshSuccess(dataList, feedDataSource)
        // Falls back to the cache state only when nothing came back and the container is empty,
        // e.g. 0 new items and itemCount 0; an empty result over existing items still goes to
        // normal.
        if (dataList.isEmpty() && feedContainer.itemCount == 0) {
            // 大FEED流内容为空 则回到第一个状态
            stateContext.currentState = stateContext.loadState
            feedContainer.showEmpty()
        } else {
            stateContext.currentState = stateContext.normalState
        }
    }

    override fun stop() {
        feedContainer.showRefreshFail()
        // A failed refresh always returns to normal state.
        stateContext.currentState = stateContext.normalState
    }
}
