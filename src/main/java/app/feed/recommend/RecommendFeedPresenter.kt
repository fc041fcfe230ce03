/*
 * Recommend-channel presenter that reuses GroupArticleFeedView and changes two steps. It builds
 * its refresh view with the Recommend feed type. When a refresh finishes, it reports a count
 * pulled from the supplied getter instead of a size taken from the new list.
 */
package app.feed.recommend

import android.content.Context
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.header2.FeedRefreshView
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

/**
 * 推荐频道 Presenter
 * 继承 GroupArticleFeedView，使用推荐类型的刷新视图，
 * 刷新完成时以推荐条数更新头部。
 */
class RecommendFeedPresenter(
    context: Context,
    feedAdapter: FeedAdapter,
    callBack: GroupArticleFeedView.Callback2,
    currentGroup: GroupInfo2,
    private val recommendSizeGetter: () -> Int
) : GroupArticleFeedView(context, feedAdapter, callBack, currentGroup) {

    override fun createRefreshView(): FeedRefreshView {
        return FeedRefreshView(context, Feed.FeedType.Recommend)
    }

    override fun refreshFeedWithDelay(dataList: List<FeedTypeHolder>, autoRefresh: Boolean, minRefreshDelayTime: Long) {
        // The count is read once here, so the header and the scheduled completion below both
        // receive the same number.
        val recommendSize = recommendSizeGetter()
        // When headerManager is null the header update is skipped, but scheduleRefreshComplete
        // still runs with the same arguments.
        headerManager?.onRefreshComplete(
            recommendSize,
            autoRefresh,
            minRefreshDelayTime
        )
        scheduleRefreshComplete(recommendSize, autoRefresh, minRefreshDelayTime)
    }
}
