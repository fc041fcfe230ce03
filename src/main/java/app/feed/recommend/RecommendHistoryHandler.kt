/*
 * Handles the paired recommend and history responses for the current group. Stale or failed
 * results end the call early. Otherwise DualFeedLoader parses both payloads, and a valid parse
 * replaces the feed's list and paging state. Both raw responses are then merged and written to
 * cache on the IO executor, and load stats and the success notification follow.
 */
package app.feed.recommend

import app.async.AsyncResult
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.related.DualFeedLoader
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi

/**
 * 推荐+历史推荐双接口 callback：
 * - groupId 校验 + 错误处理
 * - 用 DualFeedLoader 解析双接口数据，复制字段、重建 itemList
 * - 异步写缓存
 * - 通过 tracker 上报加载结果，通知 UI 更新
 */
internal class RecommendHistoryHandler(
  private val feed: RecommendFeedList,
  private val recommendResult: AsyncResult<ByteArray?>,
  private val historyResult: AsyncResult<ByteArray?>,
) : () -> Unit {
  override fun invoke() {
    // Both results must carry the current group's id; otherwise the callback is dropped without
    // notifying anyone.
    if (recommendResult.extra != feed.getGroupFromCallBack().id || historyResult.extra != feed.getGroupFromCallBack().id) return
    // When both calls fail, only the recommend error is reported, because this check returns
    // first.
    if (recommendResult is AsyncResult.Error) {
      RecommendFeedList.handleFailure(feed, recommendResult)
      return
    }
    if (historyResult is AsyncResult.Error) {
      RecommendFeedList.handleFailure(feed, historyResult)
      return
    }
    val recommendData =
      (recommendResult as AsyncResult.Success<ByteArray>).data
    val historyData =
      (historyResult as AsyncResult.Success<ByteArray>).data
    val group = feed.getGroupFromCallBack()
    val responseProxy = DualFeedLoader(
      currentGroup = group,
      relatedHelper = feed.cacheHelper,
      listener = feed,
      recommendData = recommendData,
      historyData = historyData,
    )
    val result: ParseResult<FeedTypeHolder> = responseProxy.parseFeed(historyData)
    // An invalid parse skips the list update and the cache write, but the call still reaches the
    // tracker and notifySuccess.
    if (feed.isParseResultValid(result)) {
      feed.apply {
        lastUpdateTime = result.nextOffset
        hasMore = result.hasMore
        firstLoad = false
        dataList.clear() // 重建，不是追加
        dataList.addAll(result.list)
      }

      // 异步写缓存（两个接口的数据都持久化）
      val recommendResp = CommonApi.GetFeedResponse.parseFrom(recommendData)
      val historyResp = CommonApi.GetFeedResponse.parseFrom(historyData)
      val cachePath = feed.getCachePath()
      val cacheSaver = CacheFileSaver(feed)
      // No cache write is queued when neither response has any items.
      if (recommendResp.dataList.isNotEmpty() || historyResp.dataList.isNotEmpty()) {
        ThreadPool.IO_EXECUTOR.submit(
          CacheWriteTask(recommendResp, historyResp, cacheSaver, cachePath),
        )
      }
    }

    feed.tracker.apply {
      if (statsTracker.loadStartTime != 0L) statsTracker.trackFirstLoad(getMixGroup(), getFeedType())
    }

    feed.notifySuccess(true)
  }

}
