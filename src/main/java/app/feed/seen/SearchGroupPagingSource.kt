/*
 * Pages group search results for a single query. It keeps its own server cursor in fields instead
 * of reading it from paging keys. A refresh resets offset to 0, and an append continues from the
 * offset the previous response returned. Both kinds of load build a request from the current
 * offset, suspend until the enqueued request calls back, and then update offset and hasMore from
 * the response. Because the cursor is shared mutable state, each page depends on which loads ran
 * before it.
 */
package app.feed.seen

import androidx.paging.PagingSource
import app.file.util.ContinuationCallback
import app.file.util.SupremeServer
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.group.list.GroupInfo2
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource
import app.toolkit.log.Logger2
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import kotlin.coroutines.suspendCoroutine

class SearchGroupPagingSource(private val query: String) : RefreshKeyPagingSource() {

    /**
     * Server cursor for the next request. A refresh sets it back to 0, and a response changes it
     * only when it says more results exist.
     */
    private var offset = 0
    /**
     * Once this is false, appends return an empty list without a request until a refresh reads a
     * new value from the server.
     */
    private var hasMore = true

    /**
     * Reads offset when called, so callers set offset before building. The page size is fixed at
     * 20 whatever loadSize Paging passes in.
     */
    private fun buildRequest(): SupremeRequest<CommonApi.SearchGroupResponse> {
        return SupremeRequest(
            "/supreme/group/search",
            CommonApi.SearchGroupRequest.newBuilder()
                .setQuery(query)
                .setOffset(offset)
                .setCount(20)
                .addFeatures(Common.FeatureType.RobotMemberList)
                .build(),
            { data: ByteArray -> CommonApi.SearchGroupResponse.parseFrom(data) },
            context = query
        )
    }

    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        try {
            val result = when (params) {
                is LoadParams.Refresh -> {
                    Logger2.e("SearchGroupPagingListSource", "to Refresh")
                    loadRefresh(params.loadSize).map {
                        GroupCardBean(it, query)
                    }
                }
                is LoadParams.Append -> {
                    Logger2.e("SearchGroupPagingListSource", "to Append: ${params.key}")
                    loadAppend(params.loadSize).map {
                        GroupCardBean(it, query)
                    }
                }
                else -> emptyList()
            }

            result.forEach {
                Logger2.e("SearchGroupPagingListSource", "item: ${it.group.name} ")
            }
            Logger2.e(
                "SearchGroupPagingListSource",
                "load finish# size: ${result.size}"
            )
            // The last item serves only as a non-null nextKey, because the request ignores the key
            // and uses offset. An empty page gives a null nextKey, which tells Paging to stop
            // appending.
            return LoadResult.Page(result, null, result.lastOrNull())
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }


    private suspend fun loadAppend(loadSize: Int): List<GroupInfo2> {
        Logger2.e(
            "SearchGroupPagingListSource",
            "onLoadAppend# loadSize:$loadSize, ffset:$offset, hasMore:$hasMore"
        )
        // Example: after a response with hasMore false, this returns an empty list. load then
        // emits an empty page with a null nextKey, and appending ends.
        if (!hasMore) return emptyList()
        val request = buildRequest()
        return suspendCoroutine<SupremeResponse<CommonApi.SearchGroupResponse>> {
            SupremeServer.enqueue(request, ContinuationCallback(it))
        }.let { rsp ->
            this.hasMore = rsp.data.hasMore
            // Example: offset 20 with nextOffset 40 and hasMore true moves to 40. With hasMore
            // false, offset stays at 20.
            if (rsp.data.hasMore) {
                this.offset = rsp.data.nextOffset
            }
            Logger2.e(
                "SearchGroupPagingListSource",
                StringBuilder("onLoadAppend finish# size:")
                    .append(rsp.data.dataList.size)
                    .append(", nextOffset:")
                    .append(this.offset)
                    .append(" hasMore")
                    .append(rsp.data.hasMore).toString()
            )
            rsp.data.dataList.map { paging ->
                GroupInfo2(paging)
            }
        }
    }

    private suspend fun loadRefresh(loadSize: Int): List<GroupInfo2> {
        Logger2.e(
            "SearchGroupPagingListSource",
            "onLoadRefresh# loadSize:$loadSize"
        )
        // Resetting before buildRequest makes every refresh start from the first result, even
        // after appends reached the end.
        this.offset = 0
        val request = buildRequest()
        return suspendCoroutine<SupremeResponse<CommonApi.SearchGroupResponse>> {
            SupremeServer.enqueue(request, ContinuationCallback(it))
        }.let { rsp ->
            this.hasMore = rsp.data.hasMore
            if (rsp.data.hasMore) {
                this.offset = rsp.data.nextOffset
            }
            Logger2.e(
                "SearchGroupPagingListSource",
                StringBuilder("onLoadRefresh finish# size:")
                    .append(rsp.data.dataList.size)
                    .append(", nextOffset:")
                    .append(this.offset)
                    .append(" hasMore")
                    .append(rsp.data.hasMore).toString()
            )
            rsp.data.dataList.map { paging ->
                GroupInfo2(paging)
            }
        }
    }


}
