/*
 * Loads the discover-group feed for one category, page by page, and turns each page into feed
 * items. doRequest starts a coroutine in the lifecycle scope and builds a GetFeedV2 request from
 * the category id and the stored nextMinTime cursor. It runs the request on the thread pool and
 * suspends until the callback resumes it. On success handleResponse saves the next cursor and the
 * hasMore flag, then rebuilds the tail of dataList: it drops old load-more rows, appends the new
 * beans, then adds either a no-more row or a load-more row. A ResultException is logged and
 * reported through notifyFail.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import androidx.lifecycle.LifecycleCoroutineScope

import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.callback3.ParseResult
import app.feed.item.FeedTypeHolder
import app.feed.item.LoadMoreItem
import app.feed.item.type.NoMoreContentItem
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.group.list.GroupInfo2
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2

import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupRecommendBean
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.Stream

import kotlin.coroutines.suspendCoroutine

class DiscoverGroupFeedModel(
    private val category: SourceOuterClass.Category,
    private val lifecycleScope: LifecycleCoroutineScope,
    callback: LoadCallback<FeedTypeHolder>
) : FeedPageModel(callback) {

    companion object {

        private const val TAG = "DiscoverGroupFeedModel"

        const val MAX_RETRY_COUNT = 3
        /**
         * PAGE_COUNT is the number of cells asked for in each request, and MAX_RETRY_COUNT is
         * passed to SupremeRequest as its retry count.
         */
        const val PAGE_COUNT = 10

    }
    
    override fun createRequest(): SupremeRequest<ByteArray> {
        throw IllegalStateException("no implementation")
    }

    /**
     * Reads nextMinTime when it is called, so the first request sends 0 and later requests
     * continue from the cursor of the last response. The lambda parses the raw bytes into a
     * GetFeedV2Response.
     */
    private fun obtainRequest(): SupremeRequest<CommonApi.GetFeedV2Response> {
        val getFeedReqBuilder = CommonApi.GetFeedV2Request.newBuilder()
        getFeedReqBuilder.id = category.id
        getFeedReqBuilder.minTime = nextMinTime
        getFeedReqBuilder.count = PAGE_COUNT
        getFeedReqBuilder.type = Feed.FeedType.DiscoverGroupFeed

        val request = getFeedReqBuilder.build()

        return SupremeRequest(
            "/supreme/v2/feed",
            request,
            { data -> CommonApi.GetFeedV2Response.parseFrom(data) },
            retry = MAX_RETRY_COUNT
        )
    }

    override fun doRequest() {
        // launchWhenCreated waits until the owner's lifecycle is at least CREATED, so a page load
        // is tied to that lifecycle.
        lifecycleScope.launchWhenCreated {
            try {
                val request = obtainRequest()
                // Run the request on the shared thread pool and resume once the callback delivers the response
                val response = suspendCoroutine<SupremeResponse<CommonApi.GetFeedV2Response>> { continuation ->
                    ThreadPool.executor.execute(
                        ResponseTask(SupremeServer.DEFAULT, request, ContinuationCallback(continuation))
                    )
                }
                // The data is merged before notifySuccess, so the callback already sees the
                // updated dataList and hasMore.
                handleResponse(response.data)
                notifySuccess(true)
            } catch (e: ResultException) {
                Logger2.d(TAG, "discover group load fail, category: $category, errCode: ${e.resultCode.code}")

                notifyFail(e.resultCode.code, e.resultCode.message)
            }
        }
    }

    /**
     * Paging cursor. It starts at 0 and is replaced by each response's nextMinTime.
     */
    private var nextMinTime: Long = 0L

    private fun handleResponse(rsp: CommonApi.GetFeedV2Response) {
        nextMinTime = rsp.nextMinTime
        hasMore = rsp.hasMore

        addToDataList(rsp)

        return
    }

    private fun addToDataList(rsp: CommonApi.GetFeedV2Response) {
        val list = rsp.cellsList

        // Removes the trailing placeholder first, so only one LoadMoreItem stays at the end after
        // the new page is appended.
        dataList.removeAll { it is LoadMoreItem }

        val beans = convertToBean(list)
        dataList.addAll(beans)
        addNoMoreBeanIfNeed()
        addLoadMoreBeanIfNeed()

        return
    }

    /**
     * The first cell alone decides the bean type for the whole page. If cell 0 is LynxCellType,
     * every cell becomes a GroupRecommendBean built from its lynxCell, otherwise every cell
     * becomes a GroupCardBean. An empty list gives a null firstCell, takes the else branch and
     * returns an empty list.
     */
    private fun convertToBean(cellList: List<Stream.Cell>): List<FeedTypeHolder> {
        val firstCell = cellList.getOrNull(0)

        val feedTypeHolderList: List<FeedTypeHolder> =
            if (firstCell?.cellType == Stream.CellType.LynxCellType) {
                cellList.map {
                    GroupRecommendBean(it.id, it.lynxCell)
                }
            } else {
                cellList.map {
                    val groupInfo = GroupInfo2(it.groupCell)
                    GroupCardBean(groupInfo, "")
                }
            }

        return feedTypeHolderList
    }

    /**
     * Runs after the new beans are appended, so dataList already holds all pages. A feed that
     * stays empty gets no end marker.
     */
    private fun addNoMoreBeanIfNeed() {
        if (!hasMore && dataList.isNotEmpty()) {
            dataList.add(NoMoreContentItem())
        }

        return
    }

    /**
     * Both checks depend on the same hasMore value, so a page ends with exactly one of the two
     * rows once dataList is non-empty.
     */
    private fun addLoadMoreBeanIfNeed() {
        if (hasMore) {
            dataList.add(LoadMoreItem())
        }

        return
    }

    override fun getCachePath(): String {
        return ""
    }

    override fun parse(byteArray: ByteArray): ParseResult<FeedTypeHolder> {
        throw IllegalStateException("no implementation")
    }
    
}
