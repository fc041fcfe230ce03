/*
 * Drives the recommend feed for one group: doRequest picks a path on an IO thread and posts the
 * outcome to the main thread, where handlers update dataList, lastUpdateTime and hasMore. A first
 * load or refresh fetches the recommend feed, cached per group by requestFeed, together with a
 * history page; a later refresh fetches only the recommend feed; any other request pages through
 * history from lastUpdateTime.
 */
package app.feed.recommend

import app.anim.config.CardType
import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.feed.callback3.ParseResult
import app.feed.card.FeedPresenter
import app.feed.card.view.PostCardTypes
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.item.type.NoMoreContentItem
import app.feed.recommend.mode.RecommendMode
import app.feed.refresh.prefetch.IdentityBytesParser
import app.feed.related.RecommendFeedLoader
import app.file.util.SupremeServer
import app.storage.CacheDirs
import app.threadpool.ThreadPool
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import java.io.File

class RecommendFeedList(callBack: FeedPresenter.CallBack) : FeedPresenter(callBack) {
    /**
     * While true, a first load or refresh in doRequest fetches both feeds; resetAll sets it back
     * to true.
     */
    var firstLoad:Boolean = true
    /**
     * Builds one RecommendLoader on first access to cacheHelper and reuses it after that.
     */
    val helperLazy:Lazy<RecommendLoader> = lazy { RecommendLoader(this) }

    override fun createRequest(): SupremeServer.SupremeRequest<ByteArray> {
        // Asks for 12 history posts; minTime is 0 while a refresh runs, so paging restarts from
        // the top, and otherwise it is lastUpdateTime, the cursor left by the last page.
        return SupremeServer.SupremeRequest(
            "/supreme/feed",
            CommonApi.GetFeedRequest.newBuilder()
                .setId(getGroupFromCallBack().id)
                .setType(Feed.FeedType.RecommendHistory)
                .setScene("default")
                .setMinTime(if (isRefreshExecuting()) 0L else lastUpdateTime)
                .setCount(12).build(),
            RawBytesIdentity
        ,context = getGroupFromCallBack().id)
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
          // Bytes are parsed only while isLoadingCache is set; the parsed cursor and hasMore then
          // become the paging state for the next history request.
          if (isLoadingCache){
              val result = RecommendFeedLoader(getGroupFromCallBack(),cacheHelper,this,true).parseFeed(byteArray)
              lastUpdateTime = result.nextOffset
              hasMore = result.hasMore
              return result
          }else{
             throw RuntimeException("can't parse")
          }

    }

    override fun getFeedName(): String {
        return "recommend"
    }

    override val cacheHelper: RecommendLoader
        get() = helperLazy.value

    /**
     * For group 42 the path is the home feed dir, then 42, the separator and recommend.
     */
    override fun getCachePath(): String {
        return CacheDirs.getHomeFeedDir()+getGroupFromCallBack().id.toString()+File.separator+"recommend"
    }

    override fun resetAll() {
        // Zeroing the cursor makes the next history request start at minTime 0.
        lastUpdateTime = 0L
        cacheDataList.clear()
        dataList.clear()
        resetRefreshState()
        firstLoad = true
    }

    override fun doRequest() {
        ThreadPool.IO_EXECUTOR.submit {
            // Both requests run one after the other on this IO thread, so the handler gets the
            // cache and network results together on the main thread.
            if (isFirstOrRefresh() && firstLoad){
                val cacheResult =  requestFeed(this)
                val netResult = SupremeServer.requestSync(createRequest(),getGroupFromCallBack().id)
              MainThreadPoster.post(RecommendHistoryHandler(this,cacheResult,netResult))
            }else if (isRefreshExecuting()){
               val cacheResult =  requestFeed(this)
               MainThreadPoster.post(RecommendResultHandler(this,cacheResult))
            } else{
               // Plain load-more: only the next history page is fetched, starting from
               // lastUpdateTime.
               val historyResult =  SupremeServer.requestSync(createRequest(),getGroupFromCallBack().id)
                MainThreadPoster.post {
                    // The current group can change while the request is in flight; a result whose
                    // extra differs from it is dropped with no update or notification.
                    if (historyResult.extra == getGroupFromCallBack().id){
                        if (historyResult is AsyncResult.Error){
                            handleFailure(this,historyResult)
                        }else{
                            // Any result that is not an Error is taken as a Success here.
                            val historyRsp = CommonApi.GetFeedResponse.parseFrom((historyResult as AsyncResult.Success<ByteArray>).data)
                            lastUpdateTime = historyRsp.nextMinTime
                            hasMore = historyRsp.hasMore
                            if (historyRsp.dataList.isNotEmpty()){
                                val dataList = dataList
                                val loadMoreIndex = loadMoreIndex()
                                val currentDataList = dataList
                                val isNewCard = NewCardCheck(this)
                                // Ids are gathered before inserting, so a post whose id is already
                                // on a FeedPostItem in the list is not added again.
                                val existingIds = currentDataList.filterIsInstance<FeedPostItem>().map { it.post.id }
                                val insertList = ArrayList<FeedTypeHolder>()
                                //跳过无效类型和已在列表中的帖子
                                for (post in historyRsp.dataList){
                                    val type = PostCardTypes.getCardType(post)
                                    if (type != CardType.TYPE_INVALID && !existingIds.contains(post.id)){
                                        insertList.add(FeedPostItem(type, post, RecommendMode.RECOMMEND_HISTORY, isNewCard(post)))
                                    }
                                }
                                // New posts go in at loadMoreIndex, shifting the items at and
                                // after that position down.
                                dataList.addAll(loadMoreIndex, insertList)
                            }
                            // The end marker is appended only when some item's type value lies in
                            // 1..99 and the server reports no more pages.
                            if (dataList.any { it.type.value in 1..99 } && !historyRsp.hasMore){
                                dataList.add(NoMoreContentItem())
                            }
                            notifySuccess(true)
                        }
                    }
                }
            }
        }
    }

    companion object{
         /**
          * Fetches the first 12 recommend posts (minTime 0, not history) and, on success, stores
          * the raw bytes in dataCache under the group id; the result is returned either way.
          * doRequest calls it from the IO executor.
          */
         fun requestFeed(feedList:RecommendFeedList):AsyncResult<ByteArray?>{
            val cacheHelper = feedList.cacheHelper
            val groupId = feedList.getGroupFromCallBack().id
            return cacheHelper.cacheStore.dataCache.let { cache->
                SupremeServer.requestSync(SupremeServer.SupremeRequest(
                    "/supreme/feed",
                    CommonApi.GetFeedRequest.newBuilder()
                        .setId(groupId)
                        .setType(Feed.FeedType.Recommend)
                        .setScene("default")
                        .setMinTime(0L)
                        .setCount(12)
                        .build(), IdentityBytesParser.parser, context = groupId),groupId).apply {
                    if (this is AsyncResult.Success){
                        cache[groupId] = this.data
                    }
                }
            }
        }

        const val placeholderFlag = 0
        /**
         * Passes the same code and message first to handleLoadFail, then to notifyFail.
         */
        fun handleFailure(feedList:RecommendFeedList,failure: AsyncResult.Error<*>){
            val code = failure.result.code
            feedList.handleLoadFail(code,failure.result.message,failure.error)
            feedList.notifyFail(code,failure.result.message)
        }
    }
}
