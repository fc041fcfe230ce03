/*
 * Loader whose posts never carry the new-post mark: its appendPosts never calls relatedHelper, and
 * fillFeed picks the render mode from historyEnabled. The mission, status, divider and end-item
 * steps are inherited unchanged.
 */
package app.feed.related

import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import app.anim.config.CardType
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.presenter.SeenPostFilter
import app.feed.recommend.mode.RecommendMode
import app.group.list.GroupInfo2

/**
 * 推荐 Feed 拼装：
 *  - historyEnabled 为真时按 RECOMMEND_HISTORY 模式渲染
 *  - 否则按 RECOMMEND_ALL 模式渲染
 * 帖子一律不标记为新帖。
 */
class RecommendFeedLoader(
    currentGroup: GroupInfo2,
    relatedHelper: SeenPostFilter,
    listener: Listener,
    val historyEnabled: Boolean
) : FeedLoader(currentGroup, relatedHelper, listener) {

    override fun appendPosts(
        out: MutableList<FeedTypeHolder>,
        posts: List<Feed.Post>,
        dataType: RecommendMode
    ): Boolean {
        // Filters by card type the same way as the base version, but isNew is always false and the
        // method always returns false.
        for (item in posts) {
            val cardType = PostCardTypes.getCardType(item)
            if (cardType == CardType.TYPE_INVALID) continue
            out.add(FeedPostItem(cardType, item, dataType, false))
        }
        return false
    }

    override fun fillFeed(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        // Every post in one response gets the same mode.
        val mode = if (historyEnabled) RecommendMode.RECOMMEND_HISTORY else RecommendMode.RECOMMEND_ALL
        appendPosts(out, response.dataList, mode)
    }
}
