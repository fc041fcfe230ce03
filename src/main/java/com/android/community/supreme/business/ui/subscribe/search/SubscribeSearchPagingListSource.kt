/*
 * A paging source that searches sources on the server in pages of PAGE_COUNT and turns each result
 * into a selectable source block. load sends refresh requests to loadRefresh, which starts again
 * from offset 0, and append requests to loadAppend, which does nothing once the server has
 * reported no more results. Both build a request, run it on the IO executor and suspend until the
 * callback resumes them. handleResponse then updates nextOffset, hasMore and totalItems, which
 * every later request depends on, so a refresh must come before any appends and loads must not
 * overlap. A caught ResultException is logged with its code and returned as a load error.
 */
package com.android.community.supreme.business.ui.subscribe.search

import androidx.paging.PagingSource
import app.cache.image.MainThreadPoster
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeServer
import app.bot.lite.preview.GroupGenerator
import app.opml.search.SourceEventLogger
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource
import app.result3.ResultException
import app.source.feed.SelectState
import app.threadpool.ThreadPool
import app.toolkit.Logger2
import com.android.community.supreme.business.ui.subscribe.search.bean.BaseSourceInfo
import com.android.community.supreme.business.ui.subscribe.search.bean.MissionSourceInfo
import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import kotlin.coroutines.suspendCoroutine

/**
 * query is sent with every request and stored in each result block; groupId is sent with every
 * request; isGroupTask chooses between MissionSourceInfo and SourceInfo blocks.
 */
class SubscribeSearchPagingListSource(
    private val query: String,
    private val groupId: Long,
    private val isGroupTask: Boolean
): RefreshKeyPagingSource() {

    companion object {
        private const val TAG = "SearchSourcePagingListSource"
        const val MAX_RETRY_COUNT = 3
        const val PAGE_COUNT = 20
    }

    /**
     * Offset sent with the next request. It is only advanced while the server reports more
     * results, so after the last page it keeps its previous value.
     */
    private var nextOffset = 0
    /**
     * Once this is false, loadAppend returns an empty list without making a request; the next
     * response sets it again.
     */
    private var hasMore = true
    private var totalItems = 0

    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        // totalItems is reset only on refresh, so the count logged on the final page covers
        // every page loaded since then.
        if (params is LoadParams.Refresh) totalItems = 0
        return try {
            val res = when(params) {
                is LoadParams.Refresh -> {
                    loadRefresh(params.loadSize)
                }
                is LoadParams.Append -> {
                    loadAppend(params.loadSize)
                }
                else -> {
                    // Prepend loads return nothing, since every page has a null prevKey.
                    emptyList()
                }
            }
            Logger2.e(TAG, "load finish# size: ${res.size}")
            // The next key is the last block of this page, so an empty page gives a null nextKey
            // and ends appending.
            LoadResult.Page(
                data = res,
                prevKey = null,
                nextKey = res.lastOrNull()
            )
        } catch (e: ResultException) {
            // A failure is logged with the result code, a zero item count and no search type.
            SourceEventLogger.logSearchResult(query, e.resultCode.code, "/supreme/source/search", 0, null)
            LoadResult.Error(e)
        }
    }

    private fun createRequest(): SupremeServer.SupremeRequest<CommonApi.SearchSourceResponse> {
        val req = CommonApi.SearchSourceRequest.newBuilder().apply {
            scene = "default"
            query = this@SubscribeSearchPagingListSource.query
            offset = nextOffset
            // The page size is always PAGE_COUNT; the loadSize asked for by Paging only appears in
            // the logs.
            count = PAGE_COUNT
            groupId = this@SubscribeSearchPagingListSource.groupId
        }.build()
        return SupremeServer.SupremeRequest(
            path = "/supreme/source/search",
            requestBody = req,
            rspCreator = { CommonApi.SearchSourceResponse.parseFrom(it) },
            timeout = 120,
            context = this.query,
        )
    }

    /**
     * Copies the displayed fields one by one; subscriptionStatus is not copied because
     * generateSourceInfo reads it on its own.
     */
    private fun generateSource(data: SourceOuterClass.ExtendStatusSource): SourceOuterClass.Source {
        return SourceOuterClass.Source.newBuilder().apply {
            id = data.id
            name = data.name
            icon = data.icon
            platform = data.platform
            sourceType = data.sourceType
            addAllCategory(data.categoryList)
            link = data.link
            desc = data.desc
            colorScheme = data.colorScheme
            securityProxy = data.securityProxy
            subscribedCount = data.subscribedCount
            lastWeekUpdated = data.lastWeekUpdated
            lastMonthUpdated = data.lastMonthUpdated
            verifyStatus = data.verifyStatus
            verifyStatusValue = data.verifyStatusValue
            putAllLogPb(data.logPbMap)
        }.build()
    }

    private fun generateSourceInfo(data: SourceOuterClass.ExtendStatusSource): BaseSourceInfo {
        if (isGroupTask) {
            // in a group task, sources already in the group's source filter count as selected
            var selectState = getSourceState(data.subscriptionStatus)
            // The group filter can only change UNSELECTED to SELECTED; an already selected source
            // stays selected.
            if (selectState == SelectState.UNSELECTED) {
                if (GroupGenerator.instance.sourceFilter.containsSource(data.id)) selectState = SelectState.SELECTED
            }
            return MissionSourceInfo(
                    generateSource(data),
                    selectState,
                    query
            )
        }
        return SourceInfo(generateSource(data), getSourceState(data.subscriptionStatus), query)
    }

    private fun getSourceState(status: SourceOuterClass.SubscriptionStatus): SelectState {
        return when(status) {
            // Only CanSubscribed means not yet selected; every other status, including
            // unrecognised ones, counts as SELECTED.
            SourceOuterClass.SubscriptionStatus.CanSubscribed -> {
                SelectState.UNSELECTED
            }
            else -> {
                SelectState.SELECTED
            }
        }
    }

    private fun handleResponse(rsp: SupremeServer.SupremeResponse<CommonApi.SearchSourceResponse>) {
        // For example, pages of 20, 20 and 7 results, with hasMore false on the third, give a
        // single success log with totalItems 47.
        totalItems = totalItems + rsp.data.dataList.size
        hasMore = rsp.data.hasMore
        if (hasMore) {
            nextOffset = rsp.data.nextOffset
        } else {
            SourceEventLogger.logSearchResult(query, 0, "", totalItems, rsp.data.searchType)
        }

        Logger2.e(TAG, "onLoadRefresh finish# size:${rsp.data.dataList.size}, nextOffset:${nextOffset}" +
                " hasMore${rsp.data.hasMore}")
    }

    suspend fun loadRefresh(loadSize: Int): List<MediaBlock> {
        Logger2.e(TAG, "onLoadRefresh# loadSize:$loadSize")
        // Reset before createRequest reads the offset, so a refresh always starts from the first
        // page.
        nextOffset = 0
        // suspendCoroutine turns the callback-based ResponseTask into a suspending call;
        // ContinuationCallback resumes this coroutine with the response.
        val rsp = suspendCoroutine<SupremeServer.SupremeResponse<CommonApi.SearchSourceResponse>> {
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask<CommonApi.SearchSourceResponse>(
                    MainThreadPoster, createRequest(),
                    ContinuationCallback(it)
                )
            )
        }

        handleResponse(rsp)
        return rsp.data.dataList.map {
            generateSourceInfo(it)
        }
    }

    suspend fun loadAppend(loadSize: Int) : List<MediaBlock> {
        Logger2.e(TAG, "onLoadAppend# loadSize:$loadSize, ffset:$nextOffset, hasMore:$hasMore")
        // Prevents an extra request after the server has signalled the end of the results.
        if (!hasMore) return emptyList()
        val rsp = suspendCoroutine<SupremeServer.SupremeResponse<CommonApi.SearchSourceResponse>> {
            ThreadPool.IO_EXECUTOR.execute(
                ResponseTask<CommonApi.SearchSourceResponse>(
                    MainThreadPoster, createRequest(),
                    ContinuationCallback(it)
                )
            )
        }

        handleResponse(rsp)
        return rsp.data.dataList.map {
            generateSourceInfo(it)
        }
    }

}
