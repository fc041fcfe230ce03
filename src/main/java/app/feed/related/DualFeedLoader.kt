/*
 * Builds one feed list from two stored protobuf payloads, a recommend response and a history
 * response, in the order recommend posts, a MiddleRefreshItem separator, then history posts. It
 * reuses the base section steps around that merge, while the paging state and the listener
 * callback come from the history response alone.
 */
package app.feed.related

import com.android.community.supreme.generated.CommonApi
import com.google.protobuf.InvalidProtocolBufferException
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.presenter.SeenPostFilter
import app.feed.recommend.mode.MiddleRefreshItem
import app.feed.recommend.mode.RecommendMode
import app.group.list.GroupInfo2

/**
 * 双卡片拼装：一次传入推荐 + 历史两份 GetFeedResponse，渲染为
 *   推荐 -> 中间分隔项 -> 历史
 * hasMore/nextOffset 取历史部分。
 */
class DualFeedLoader(
    currentGroup: GroupInfo2,
    relatedHelper: SeenPostFilter,
    listener: Listener,
    val recommendData: ByteArray,
    val historyData: ByteArray
) : FeedLoader(currentGroup, relatedHelper, listener) {

    /**
     * parseFeed here merges both payloads through appendMerged and never goes through fillFeed, so
     * any call to this method throws.
     */
    override fun fillFeed(out: MutableList<FeedTypeHolder>, response: CommonApi.GetFeedResponse) {
        throw RuntimeException("invalid call")
    }

    /**
     * Both responses are parsed from the constructor arrays. If either fails to parse, the
     * exception comes before anything is added, so the result is an empty list with hasNext false
     * and offset 0, and the listener is not notified.
     */
    override fun parseFeed(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        val result: MutableList<FeedTypeHolder> = ArrayList()
        var hasNext = false
        var nextOffset: Long = 0
        try {
            val recommend = CommonApi.GetFeedResponse.parseFrom(recommendData)
            val related = CommonApi.GetFeedResponse.parseFrom(historyData)
            hasNext = related.hasMore
            nextOffset = related.nextMinTime
            listener.onResponse(related)
            addMissionSection(result)
            addStatusSection(result)
            appendMerged(result, recommend, related)
            addTopDivider(result)
            addEndItemIfContent(result, related)
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
        return ParseResult(result, hasNext, nextOffset)
    }

    /**
     * - 推荐部分非空时放在前面，历史部分也非空则插入 MiddleRefreshItem；
     * - 历史部分非空时放在最后。
     */
    fun appendMerged(
        out: MutableList<FeedTypeHolder>,
        recommend: CommonApi.GetFeedResponse,
        related: CommonApi.GetFeedResponse
    ) {
        // Example: 3 recommend and 2 history posts give 3 recommend items, one separator, then 2
        // history items; with no recommend posts, the history items come first and no separator is
        // added.
        val recommendPosts = recommend.dataList
        if (recommendPosts.isNotEmpty()) {
            appendPosts(out, recommendPosts, RecommendMode.RECOMMEND)
            if (related.dataList.isNotEmpty()) {
                out.add(MiddleRefreshItem())
            }
        }
        val historyPosts = related.dataList
        if (historyPosts.isNotEmpty()) {
            appendPosts(out, historyPosts, RecommendMode.RECOMMEND_HISTORY)
        }
    }
}
