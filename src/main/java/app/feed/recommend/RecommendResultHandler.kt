/*
 * Applies a recommend response to the feed list of the current group. Fresh posts become RECOMMEND
 * items. An optional middle refresh marker follows them, and then the previously cached group
 * posts as RECOMMEND_HISTORY items. This block replaces the old recommend cards and is inserted
 * after a group mission item or an options item. The response plus the rebuilt list's posts are
 * then queued for caching, and the load is reported before the UI is notified.
 */
package app.feed.recommend

import app.anim.config.CardType
import app.async.AsyncResult
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.RecommendOptItem
import app.feed.recommend.mode.GroupMissionItem
import app.feed.recommend.mode.MiddleRefreshItem
import app.feed.recommend.mode.RecommendMode
import app.feed.refresh.prefetch.FeedCache
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2
import com.android.community.supreme.generated.CommonApi

/**
 * 推荐首页统一处理 callback：
 * - 解析推荐结果，与缓存中的历史推荐列表合并（去重）
 * - 插入中间刷新卡片项
 * - 保存缓存、上报加载结果、通知 UI
 */
internal class RecommendResultHandler(
  private val feed: RecommendFeedList,
  private val recommendResult: AsyncResult<ByteArray?>,
) :
  () -> Unit {
  override fun invoke() {
    // A result for another group is ignored; nothing is reported or notified.
    if (recommendResult.extra != feed.getGroupFromCallBack().id) return
    if (recommendResult is AsyncResult.Error) {
      RecommendFeedList.handleFailure(feed, recommendResult)
      return
    }
    feed.onResponse(null)
    // This count is taken before any change, so the tracker can compare it with the response size.
    val oldCnt = feed.countArticles(feed.dataList)
    val recommendData =
      CommonApi.GetFeedResponse.parseFrom((recommendResult as AsyncResult.Success<ByteArray>).data)
    if (recommendData.dataList.isNotEmpty()) {
      val recommendArticleList = feed.dataList
      val group = feed.getGroupFromCallBack()
      val checkNewCard = NewCardCheck(feed)
      // Old RECOMMEND cards are removed first; history-mode posts stay until the id filter below.
      recommendArticleList.removeAll(RecommendCardFilter)
      val pointIndex =
        recommendArticleList.indexOfFirst { it is MiddleRefreshItem }
      if (pointIndex > 0) {
        recommendArticleList.removeAt(pointIndex)
      }
      // The cached list is read and then cleared, so each cached group list is merged only once;
      // the value is null when nothing was cached.
      val oldResponseList = FeedCache.getGroupPostList(group.id)?.toMutableList()
      FeedCache.clearGroupData(group.id)
      val dataList = recommendData.dataList

      // 检查有没有post类型，用来决策要不要插入推荐刷新点位
      val hasOldRecommendItemList: Boolean =
        recommendArticleList.indexOfFirst { it is FeedPostItem } >= 0

      // 新数据
      val newResponseList = ArrayList<FeedTypeHolder>()
      // 如果有新数据
      if (dataList.isNotEmpty()) {
        Logger2.log(
          "RecommendModelHelper",
          "[handleArticle]:recommend data size is ${dataList.size}"
        )
        var needRefreshPoint = false
        for (post in dataList) {
          val cardType = PostCardTypes.getCardType(post)
          if (cardType == CardType.TYPE_INVALID) continue
          val isNewCard = checkNewCard.invoke(post)
          newResponseList.add(
            FeedPostItem(
              cardType,
              post,
              RecommendMode.RECOMMEND,
              isNewCard
            )
          )
          if (isNewCard) {
            needRefreshPoint = true
          }
        }
        // The marker needs a new card plus older content: either cached posts, or posts left after
        // the RECOMMEND cards were removed. Example: one new card and a non-empty cache put the
        // marker between the fresh posts and the cached posts. With no new card, no marker is
        // added.
        if (needRefreshPoint &&
          (oldResponseList?.isNotEmpty() == true || hasOldRecommendItemList)
        ) {
          newResponseList.add(MiddleRefreshItem())
        }
      }
      //  缓存数据
      if (oldResponseList != null) {
        Logger2.log(
          "RecommendModelHelper",
          "[handleArticle]:recommend show data size is ${oldResponseList.size}"
        )
        for (post in oldResponseList) {
          val cardType = PostCardTypes.getCardType(post)
          if (cardType == CardType.TYPE_INVALID) continue
          val isNewCard: Boolean = checkNewCard.invoke(post)
          newResponseList.add(
            FeedPostItem(
              cardType,
              post,
              // 缓存数据使用历史推荐
              RecommendMode.RECOMMEND_HISTORY,
              isNewCard
            )
          )
        }
      }

      // 移除列表中与缓存的历史推荐重复的作品
      recommendArticleList.removeAll(
        HasShowIdFilter(
          oldResponseList?.map { it.id } ?: emptySet<Long>()
        )
      )
      // indexOfFirst gives -1 when no options item exists, so the default position is 0, the top
      // of the list; an options item at index 2 gives position 3.
      val optRecommendIndex: Int =
        recommendArticleList.indexOfFirst { it is RecommendOptItem } + 1
      // A group mission item takes precedence over the options item, and insertion goes right
      // after it.
      val groupMissionIndex =
        recommendArticleList.indexOfFirst { it is GroupMissionItem }
          .let { if (it >= 0) it + 1 else optRecommendIndex }
      // The queued writer receives feed.dataList after this insert and keeps at most its first 12
      // posts.
      recommendArticleList.addAll(groupMissionIndex, newResponseList)

      // 保存到磁盘 缓存所有必要数据
      ThreadPool.IO_EXECUTOR.submit(
        RecommendCacheWriter(
          recommendData,
          feed.dataList,
          feed.lastUpdateTime,
          feed.hasMore,
          CacheFileWriter(feed),
          feed.getCachePath(),
        )
      )
    } else {
      // 没有新数据时移除中间刷新卡片项
      val recommendArticleList = feed.dataList
      val lastValidTeamActivity =
        recommendArticleList.indexOfFirst { it is MiddleRefreshItem }
      // Without new posts only the marker is dropped; the list's posts and the FeedCache entry are
      // left as they were.
      if (lastValidTeamActivity > 0) {
        recommendArticleList.removeAt(lastValidTeamActivity)
      }
    }
    feed.tracker.reportLoadResult(oldCnt, recommendData.dataCount)
    feed.notifySuccess(true)
  }
}
