package app.feed.source

import app.feed.list2.BaseFeedView

/**
 * Feed状态基类
 */
abstract class BaseFeedState(
    val feedContainer: BaseFeedView,
    val stateContext: FeedStateContext
) : DataSource2
