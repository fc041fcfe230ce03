/*
 * Base feed page lifecycle that holds the presenter, container view and adapter. Every lifecycle
 * callback is a no-op for subclasses to override.
 */
package app.feed.event

import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.refresh.pull.source.CardModelSource
import app.group.list.GroupInfo
import ui.provider.PageLifecycle

/**
 * Feed【根布局】页面的声明周期
 */
open class FeedLifecycle(
    val feedModel: FeedPresenter,
    val feedContainer: GroupArticleFeedView,
    val feedAdapter: FeedAdapter,

    private val groupRetriever: CardModelSource
): PageLifecycle {

    /**
     * Read from the source on every access, so it always reflects the source's current model.
     */
    val group: GroupInfo
        get() = groupRetriever.model

    override fun onAttach(parent: PageLifecycle) = Unit

    override fun onCreate() = Unit

    override fun onDestroy() = Unit

    override fun onEnter() = Unit

    override fun onExit() = Unit

}
