/*
 * Base feed model that loads a list from the network on a thread pool and from a cache file on a
 * background executor. It serves items from the network list, or from the cache list while the
 * network list is empty. Requests go through doRequest, whose callback runs the subclass
 * handleLoadSuccess and then posts notifySuccess or notifyFail through MainThreadPoster. There,
 * handleRequestResult clears the loading state before the LoadCallback is told. A refresh state of
 * idle, pending or executing keeps a refresh and a page load from overlapping: a refresh asked for
 * during a page load waits, and starts when that load finishes.
 */
package app.feed.callback3

import app.cache.image.MainThreadPoster
import app.feed.item.FeedTypeHolder
import app.file.util.ResponseTask
import app.file.util.Callback2
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.paging.DataSource2
import app.threadpool.ThreadPool
import app.toolkit.Logger2
import app.util.FileUtils2
import com.bytedance.common.utility.concurrent.TTExecutors
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Feed 数据模型基类：维护网络数据列表、缓存数据列表以及加载/刷新状态
 */
abstract class BaseFeedModel<T : FeedTypeHolder>(open val callBack: LoadCallback<T>) : DataSource2<T> {

    /**
     * Copy of the last cache read; only notifyCacheLoaded replaces it, and it is served only while
     * dataList is empty.
     */
    val cacheDataList = mutableListOf<T>()
    /**
     * Items from network loads, filled by subclasses in handleLoadSuccess; once non-empty it
     * shadows cacheDataList in getList, doGetData and getTotalSize.
     */
    val dataList = mutableListOf<T>()
    @Volatile
    var isLoadingCache = false
    @Volatile
    protected var pendingCacheList: List<T>? = null
    private var refreshStartTime = 0L
    @Volatile
    var isLoadingData = false

    /**
     * Holds REFRESH_IDLE, REFRESH_PENDING or REFRESH_EXECUTING; loadRefresh sets it,
     * handleRequestResult resets it to idle.
     */
    @Volatile
    var refreshState = REFRESH_IDLE

    /**
     * When true, results are still merged into the lists, but no LoadCallback method is called.
     */
    var isDestroy = false

    /**
     * 正在刷新时直接返回；正在加载数据时将刷新挂起，待本次请求结束后再执行
     */
    open fun loadRefresh(): Boolean {
        return if (isRefreshExecuting()) {
            Logger2.debug(TAG, "refresh is executing, return")
            false
        } else if (isLoadingData) {
            Logger2.debug(TAG, "is loading data, suspend refresh")
            // The running page load's handleRequestResult sees REFRESH_PENDING and calls
            // loadRefresh again, so the refresh runs after it; a refresh never sets isLoadingData,
            // and the executing state alone blocks loadData.
            refreshState = REFRESH_PENDING
            false
        } else {
            refreshState = REFRESH_EXECUTING
            refreshStartTime = System.currentTimeMillis()
            doRequest()
            true
        }
    }

    open fun loadData(): Boolean {
        // A page load is refused while another page load, an executing refresh or a waiting
        // refresh is in place; handleRequestResult clears the flag when the result is posted.
        return if (!isLoadingData && !isRefreshExecuting() && !isRefreshSuspending()) {
            isLoadingData = true
            doRequest()
            true
        } else {
            false
        }
    }

    open fun loadCache(): Boolean {
        return if (isLoadingCache) {
            Logger2.debug(TAG, "is loading cache")
            false
        } else {
            // Set before the task is queued, so a second call returns false until the posted
            // notifyCacheLoaded clears it.
            isLoadingCache = true
            TTExecutors.getNormalExecutor().execute {
                // doLoadCache runs first on the background thread and leaves its result in
                // pendingCacheList for the posted task.
                doLoadCache()
                notifyCacheLoaded()
            }
            true
        }
    }

    abstract fun getCachePath(): String

    open fun handleLoadFail(errCode: Int, message: String, e: Throwable?) {
        //默认实现为空
    }

    open fun notifyCacheLoaded() {
        MainThreadPoster.postAtFrontOfQueue {
            pendingCacheList?.let { list ->
                pendingCacheList = null
                // Cache items fill dataList only when it is empty, so network data that arrived
                // first is not overwritten.
                if (dataList.isEmpty()) {
                    dataList.addAll(list)
                }
                cacheDataList.clear()
                cacheDataList.addAll(list)
            }
            // Cleared, and onCacheLoad called, even when nothing was read; cacheDataList then
            // keeps its earlier content.
            isLoadingCache = false
            if (!isDestroy) {
                callBack.onCacheLoad(cacheDataList)
            }
        }
    }

    fun notifySuccess(isSucc: Boolean) {
        MainThreadPoster.post {
            // handleRequestResult runs before the callback, so a waiting refresh has already been
            // started when onDataLoadSucc is called.
            handleRequestResult()
            if (!isDestroy) {
                // When isSucc is false only the state is reset; no callback is made at all.
                if (isSucc) {
                    callBack.onDataLoadSucc(dataList)
                }
            }
        }
    }

    fun notifyFail(errCode: Int, errMsg: String) {
        MainThreadPoster.post {
            handleRequestResult()
            if (!isDestroy) {
                callBack.onDataLoadFail(errCode, errMsg)
            }
        }
    }

    /**
     * 在 IO 线程池中发起请求
     * */
    open fun doRequest() {
        val request = createRequest()
        val callback = object : Callback2<ByteArray> {
            override fun onFail(errCode: Int, message: String, e: Exception?) {
                Logger2.error(TAG, "load data on fail: errCode:$errCode errMsg: $message")
                // The subclass hook runs before the failure is posted, so its effects are in place
                // when onDataLoadFail is called.
                handleLoadFail(errCode, message, e)
                notifyFail(errCode, message)
            }

            override fun onSuccess(response: SupremeResponse<ByteArray>) {
                // handleLoadSuccess runs here, before the post; a null result is reported only as
                // a state reset, with no success callback.
                notifySuccess(handleLoadSuccess(response.data, response) != null)
            }
        }
        ThreadPool.executor.execute(ResponseTask(null, request, callback))
    }

    abstract fun handleLoadSuccess(
        response: ByteArray,
        supremeResponse: SupremeResponse<ByteArray>,
    ): ParseResult<T>?

    abstract fun createRequest(): SupremeRequest<ByteArray>

    abstract fun parse(response: ByteArray): ParseResult<T>

    open fun isSaveCache(): Boolean {
        return true
    }

    /**
     * 请求结束：重置加载状态，若有挂起的刷新则执行
     * */
    private fun handleRequestResult() {
        // Clearing isLoadingData first lets the loadRefresh below start a request instead of being
        // deferred again.
        isLoadingData = false

        // Read before the reset to idle, since the reset would hide a waiting refresh.
        val isSuspending = isRefreshSuspending()
        refreshState = REFRESH_IDLE
        if (isSuspending) {
            loadRefresh()
        }
    }

    open fun doLoadCache() {
        // A missing file (null) or an empty parsed list leaves pendingCacheList as it was; toList
        // takes a separate list for the hand-off.
        getCacheFromFile()?.let {
            val result = parse(it)
            if (result.list.isNotEmpty()) {
                pendingCacheList = result.list.toList()
            }
        }
    }

    fun getList(): List<T> {
        // Example: with dataList empty and 5 items in cacheDataList, this gives the 5 cached
        // items; with both empty it gives a new empty list.
        return if (dataList.isNotEmpty()) dataList else if (cacheDataList.isNotEmpty()) cacheDataList else mutableListOf()
    }

    fun getCacheFromFile(): ByteArray? {
        return FileUtils2.readBytesFromPath(getCachePath())
    }

    open fun saveCacheToFile(response: ByteArray) {
        saveCacheToFile(response, getCachePath())
    }

    fun saveCacheToFile(response: ByteArray, cachePath: String) {
        // Writes nothing when a subclass turns caching off or the path is blank.
        if (isSaveCache() && cachePath.isNotBlank()) {
            FileUtils2.writeBytesToFile(response, cachePath)
        }
    }

    fun doGetData(position: Int): T? {
        // Same preference as getList; an out-of-range position gives null rather than an
        // exception.
        return if (dataList.isNotEmpty()) {
            dataList.getOrNull(position)
        } else if (cacheDataList.isNotEmpty()) {
            cacheDataList.getOrNull(position)
        } else null
    }

    override fun getTotalSize(): Int {
        return if (dataList.isNotEmpty()) {
            dataList.size
        } else if (cacheDataList.isNotEmpty()) {
            cacheDataList.size
        } else 0
    }

    fun isCacheLoading(): Boolean {
        return isLoadingCache
    }

    fun isRefreshIdle(): Boolean {
        return refreshState == REFRESH_IDLE
    }

    fun isRefreshSuspending(): Boolean {
        return refreshState == REFRESH_PENDING
    }

    /**
     * 刷新进行中时，返回距本次刷新开始满 1S 还剩余的毫秒数（不超过 1S）；否则返回 0
     * */
    private fun notifyDelayTime(): Long {
        return if (isRefreshExecuting()) {
            min(TimeUnit.SECONDS.toMillis(1) - (System.currentTimeMillis() - lastRefreshStartTime()), TimeUnit.SECONDS.toMillis(1))
        } else {
            0L
        }
    }

    fun lastRefreshStartTime(): Long = refreshStartTime
    fun resetRefreshState() {
        refreshState = REFRESH_IDLE
    }

    fun isRefreshExecuting(): Boolean {
        return refreshState == REFRESH_EXECUTING
    }

    companion object {
        private const val REFRESH_IDLE = 0
        private const val REFRESH_PENDING = 1
        private const val REFRESH_EXECUTING = 2

        private const val TAG = "BaseFeedModel"
    }
}
