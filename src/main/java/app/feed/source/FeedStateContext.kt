/*
 * Holds one instance of each feed state, all sharing this context and container, and forwards
 * start, load and stop to the current state; the states reassign currentState themselves to
 * switch.
 */
package app.feed.source

import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView

open class FeedStateContext(
        val feedContainer: BaseFeedView
) : DataSource2 {
    val loadState: CacheState = CacheState(feedContainer, this)

    val normalState: NormalState = NormalState(feedContainer, this)

    val refreshState: RefreshState = RefreshState(feedContainer, this)

    /**
     * Begins in the cache state, so the first result is treated as an initial load.
     */
    var currentState: BaseFeedState = loadState

    override fun start() {
        currentState.start()
    }

    override fun load(dataList: List<FeedTypeHolder>, dataSource: DataSource2.DataOrigin) {
        currentState.load(dataList, dataSource)
    }

    override fun stop() {
        currentState.stop()
    }

    fun isCacheState(): Boolean {
        return currentState == loadState
    }

    fun isNormalState(): Boolean {
        return currentState == normalState
    }

}
