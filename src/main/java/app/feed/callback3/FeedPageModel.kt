/*
 * Paged feed model on top of BaseFeedModel, where dataList holds pages in order, ending in a
 * LoadMoreItem, and each later page is inserted before that item. getData records the furthest
 * position read and starts the next page load when few items remain past it. A refresh clears the
 * list and rebuilds it from the first page, which is also the only page written to the cache file.
 * A cached page is restored with its hasMore flag and a trailing LoadMoreItem.
 */
package app.feed.callback3

import android.text.TextUtils
import app.feed.item.FeedTypeHolder
import app.feed.item.LoadMoreItem
import app.file.util.ResponseTask
import app.file.util.Callback2
import app.file.util.SupremeResponse
import app.feed.item.type.FeedPostItem
import app.threadpool.ThreadPool
import app.toolkit.Logger2
import app.util2.StringLogUtils
import com.bytedance.common.utility.concurrent.TTExecutors

abstract class FeedPageModel(callBack: LoadCallback<FeedTypeHolder>) : BaseFeedModel<FeedTypeHolder>(callBack) {

    /**
     * Updated by every network parse, valid or not, and by the cache read; it gates preloading and
     * hasMoreData.
     */
    @Volatile
    var hasMore = false
    /**
     * Largest position passed to getData; -1 before any item is read.
     */
    var maxShowPos = -1

    /**
     * 距已展示的最大位置剩余不足 TRIG_REQUEST_SIZE 条时，预加载下一页
     * */
    private fun preloadIfNeed() {
        // Example: 30 items and maxShowPos 18 leave 12, which meets TRIG_REQUEST_SIZE and loads
        // the next page if hasMore is true and no refresh is executing or waiting; loadData itself
        // refuses if a load is already running.
        val left = getTotalSize() - maxShowPos
        if (left <= TRIG_REQUEST_SIZE && hasMore && isRefreshIdle()) {
            loadData()
        }
    }

    fun isCacheExist(): Boolean {
        val cachePath = getCachePath()
        // An empty path counts as no cache without touching the file system.
        return if (TextUtils.isEmpty(cachePath)) false
        else StringLogUtils.fileExists(cachePath)
    }

    fun loadMoreIndex(): Int {
        // Scans from the end for the last LoadMoreItem; after previous(), nextIndex() is that
        // item's index. For [a, b, LoadMoreItem] it gives 2, so a new page goes before the item;
        // with none it gives the size, appending at the end.
        val i = dataList.listIterator(dataList.size)
        var loadMoreIndex = -1
        while (i.hasPrevious()) {
            val item = i.previous()
            if (item is LoadMoreItem) {
                loadMoreIndex = i.nextIndex()
                break
            }
        }
        if (loadMoreIndex < 0) {
            loadMoreIndex = dataList.size
        }
        return loadMoreIndex
    }

    fun resetMaxShowPos() {
        maxShowPos = -1
    }

    fun isFirstLoad(): Boolean {
        return dataList.isEmpty()
    }

     /**
      * Only a valid result changes dataList; subclasses can change this check.
      */
     open fun isParseResultValid(parseResult: ParseResult<FeedTypeHolder>): Boolean {
        return parseResult.list.isNotEmpty()
    }

    override fun getData(position: Int): FeedTypeHolder? {
        // The position is recorded before the preload check so that the check counts this read.
        updateMaxShowPos(position)
        preloadIfNeed()
        return doGetData(position)
    }

    override fun hasMoreData(): Boolean {
        return hasMore
    }

    /*
       * 加载数据后的合并处理逻辑
       * 首次加载/刷新: 刷新时先清空, 追加数据和 loadMore 项, 保存缓存
       * 加载更多: 插入到 loadMore 项之前, 不保存缓存
       * */
    override fun handleLoadSuccess(response: ByteArray, supremeResponse: SupremeResponse<ByteArray>): ParseResult<FeedTypeHolder>? {
        val res = parse(response)
        hasMore = res.hasMore
        if (isParseResultValid(res)) {
            // Clearing on refresh empties the list, so isFirstOrRefresh below takes the first-page
            // branch.
            if (isRefreshExecuting()) {
                dataList.clear()
            }
            if (isFirstOrRefresh()) {
                dataList.addAll(res.list)
                dataList.add(LoadMoreItem())
                // Load-more bytes are not saved, so the cache file holds first-page data.
                saveCacheToFile(response)

                logFirstPageData(res)
            } else {
                dataList.addAll(loadMoreIndex(), res.list)
                logLoadMoreData(res)
            }
        }
        // Returned even when invalid, so doRequest still sees hasMore.
        return res
    }

    override fun doLoadCache() {
        getCacheFromFile()?.let {
            val result = parse(it)
            hasMore = result.hasMore
            if (result.list.isNotEmpty()) {
                // The trailing LoadMoreItem gives the restored list the same shape as one built by
                // a first-page load.
                pendingCacheList = result.list + LoadMoreItem()
            }
        }
    }

    override fun doRequest() {
        val request = createRequest()
        val callback = object : Callback2<ByteArray> {
            override fun onFail(errCode: Int, message: String, e: Exception?) {
                Logger2.error(TAG, "load data on fail: errCode:$errCode errMsg: $message")
                handleLoadFail(errCode, message, e)
                notifyFail(errCode, message)
            }

            override fun onSuccess(response: SupremeResponse<ByteArray>) {
                val res = handleLoadSuccess(response.data, response)
                // When the parse left the list empty but the server reports more, the next request
                // is sent at once without posting a result, so isLoadingData and the refresh state
                // stay set until a page yields items or hasMore is false.
                if (res != null && res.hasMore && dataList.isEmpty()) {
                    //列表仍为空但还有更多数据时, 直接拉下一页
                    doRequest()
                } else {
                    notifySuccess(res != null)
                }
            }
        }
        ThreadPool.executor.execute(ResponseTask(null, request, callback))
    }

    override fun loadCache(): Boolean {
        return if (isLoadingCache) {
            Logger2.debug(TAG, "is loading cache")
            false
        } else {
            isLoadingCache = true
            // Same flow as in BaseFeedModel, running the overridden doLoadCache.
            TTExecutors.getNormalExecutor().execute {
                doLoadCache()
                notifyCacheLoaded()
            }
            true
        }
    }

    private fun updateMaxShowPos(position: Int) {
        maxShowPos = Math.max(maxShowPos, position)
    }

    fun isFirstOrRefresh(): Boolean {
        return isFirstLoad() || isRefreshExecuting()
    }

    private fun logLoadMoreData(res: ParseResult<FeedTypeHolder>) {
        Logger2.debug(TAG, "load more")
        logFeedData(res.list)
    }

    private fun logFirstPageData(res: ParseResult<FeedTypeHolder>) {
        Logger2.debug(TAG, "first page parse result")
        logFeedData(res.list)
        Logger2.debug(TAG, "first page all list")
        logFeedData(dataList)
    }

    private fun logFeedData(list: List<FeedTypeHolder>) {
        list.forEach {
            if (it is FeedPostItem) {
            }
        }
    }

    companion object {
        private const val TAG = "FeedPageModel"

        /**
         * Number of unread items at or below which getData triggers the next page load.
         */
        const val TRIG_REQUEST_SIZE = 12
    }
}
