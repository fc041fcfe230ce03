/*
 * A FeedLifecycle that keeps every inherited no-op callback and only adds a mutable attached flag,
 * false until set.
 */
package app.feed.event

import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.refresh.pull.source.CardModelSource

/**
 * Feed【根布局】页面的声明周期
 */
class FeedLifecycleImpl(
    feedModel: FeedPresenter,
    feedContainer: GroupArticleFeedView,
    feedAdapter: FeedAdapter,
    callBack: CardModelSource
): FeedLifecycle(feedModel, feedContainer, feedAdapter, callBack) {
    var attached = false
}
