/*
 * Persists a combined feed: recommend items come first, history items are appended after them, and
 * the cursor and hasMore are taken from the history response.
 */
package app.feed.recommend

import com.android.community.supreme.generated.CommonApi

/**
 * 合并两个 API 响应，异步写双接口缓存。
 */
internal class CacheWriteTask(
  private val recommendResponse: CommonApi.GetFeedResponse,
  private val historyResponse: CommonApi.GetFeedResponse,
  private val cacheSaver: (ByteArray, String) -> Unit,
  private val cachePath: String,
) : Runnable {
  override fun run() {
    val builder = recommendResponse.toBuilder()
    builder.addAllData(historyResponse.dataList)
    // Replaces the recommend response's paging state, so the cache resumes from the history
    // position.
    builder.setNextMinTime(historyResponse.nextMinTime)
    builder.setHasMore(historyResponse.hasMore)
    cacheSaver(builder.build().toByteArray(), cachePath)
  }
}
