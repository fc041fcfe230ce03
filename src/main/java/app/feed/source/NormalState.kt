/*
 * Steady state once data is shown: loads display as normal successes, failures as normal failures,
 * and the current state never changes here.
 */
package app.feed.source

import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView

class NormalState(
    feedContainer: BaseFeedView,
    stateContext: FeedStateContext
) : BaseFeedState(feedContainer, stateContext) {

    override fun load(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        feedContainer.showNormalSuccess(dataList, feedDataSource)
    }

    override fun stop() {
        feedContainer.showNormalFail()
    }

    override fun start() {
    }
}
