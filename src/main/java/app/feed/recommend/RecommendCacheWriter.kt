/*
 * Saves the recommend response with the current list's posts appended, replacing its cursor and
 * hasMore with the caller's values.
 */
package app.feed.recommend

import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import com.android.community.supreme.generated.CommonApi

/**
 * 用推荐接口的响应写缓存：追加列表中最多 12 条帖子，并更新游标和 hasMore。
 */
internal class RecommendCacheWriter(
  private val response: CommonApi.GetFeedResponse,
  private val feedItems: List<FeedTypeHolder>,
  private val nextMinTime: Long,
  private val hasMore: Boolean,
  private val cacheSaver: (ByteArray, String) -> Unit,
  private val cachePath: String,
) : Runnable {
  override fun run() {
    val builder = response.toBuilder()
    // Non-post holders are dropped before the cap, so 20 list entries holding 15 posts append the
    // first 12 posts in list order.
    with(feedItems.filterIsInstance<FeedPostItem>().map { it.post }.take(12)) { builder.addAllData(this) }
    builder.setNextMinTime(nextMinTime)
    builder.setHasMore(hasMore)
    cacheSaver(builder.build().toByteArray(), cachePath)
  }
}
