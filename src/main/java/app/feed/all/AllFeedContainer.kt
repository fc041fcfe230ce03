/*
 * Feed list container for the All feed type. It builds an All-type refresh header, and on each
 * refresh result it counts the flagged posts and passes that count to the header manager and to
 * the delayed completion step.
 */
package app.feed.all

import android.content.Context
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.header2.FeedRefreshView
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.Feed

/**
 * 精选tab的列表容器，刷新完成时统计带标记的帖子数量
 */
class AllFeedContainer(context: Context, feedAdapter: FeedAdapter, callBack: Callback2, currentGroup: GroupInfo2)
    : GroupArticleFeedView(context, feedAdapter, callBack, currentGroup) {


    override fun createRefreshView(): FeedRefreshView {
        return FeedRefreshView(context, Feed.FeedType.All)
    }

    /**
     * Only FeedPostItem entries with flagged true are counted, so 3 posts with 2 flagged give 2.
     * The header call is skipped when headerManager is null, but scheduling still runs.
     */
    override fun refreshFeedWithDelay(dataList: List<FeedTypeHolder>, autoRefresh: Boolean, minRefreshDelayTime: Long) {
        val articleCount=dataList.count {
            it is FeedPostItem&&it.flagged
        }
        headerManager?.onRefreshComplete(articleCount,autoRefresh,minRefreshDelayTime)
        scheduleRefreshComplete(articleCount,autoRefresh,minRefreshDelayTime)
    }

    interface Callback2 : GroupArticleFeedView.Callback2
}
