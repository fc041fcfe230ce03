/*
 * Pages through the sources related to one group from the server, and keeps a local list and id
 * set in step as sources are added to or removed from that group. Loading uses offset paging:
 * fetchRefresh starts at offset 0, fetchAppend continues from nextOffset, and onAfterLoad asks for
 * another page while hasMore is true. Each request is a protobuf message run on
 * ThreadPool.executor through ResponseTask, and the suspending caller resumes through
 * ContinuationCallback. Updates go to the server first; items then changes, and a
 * GroupRelateSourceChangeEvent is posted, only for ids the server reports as successful.
 * relatedIds is rebuilt from items after each load and update, so isRelated matches the list.
 */
package app.group.source

import app.result.ServerError
import app.async.AsyncResult
import app.file.util.ContinuationCallback
import app.file.util.ResponseTask
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.cache.image.MainThreadPoster
import app.paging.ui.LoadParams
import app.paging.ui.PagingManager
import app.paging.ui.PagingState2
import app.result3.ResultCode
import app.result3.ResultException
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.ss.android.messagebus.MessageBus
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds paging and membership state for one group id; nextOffset, hasMore and relatedIds are
 * changed by both the load path and the update path.
 */
class GroupSourceManager(val groupId: Long) : PagingManager<Source>() {
    companion object {
        private const val TAG = "GroupSourceManager"
    }

    /**
     * Offset for the next append request; fetchRefresh resets it to 0, and it only advances while
     * the server reports more data, so after the last page it keeps its previous value.
     */
    var nextOffset: Int = 0;
    /**
     * Starts true so the first append can run; once a response reports no more data, fetchAppend
     * returns an empty list without a request until a refresh sets it from a new response.
     */
    var hasMore: Boolean = true

    /**
     * Ids of the sources in items; isRelated reads it to skip adding a source already present or
     * removing one that is absent, and only rebuildIdSet refills it.
     */
    var relatedIds = mutableSetOf<Long>()

    /**
     * Requests up to 30 sources starting at nextOffset; params.loadSize is only logged, never
     * sent.
     */
    override suspend fun fetchAppend(params: LoadParams.AppendParams<Source>): List<Source> {
        Logger2.info(
            TAG,
            "onLoadAppend# loadSize:${params.loadSize}, source:${params.key.name} offset:$nextOffset, hasMore:$hasMore"
        )
        if (!hasMore) return emptyList()

        val req = CommonApi.GetGroupRelatedSourceRequest.newBuilder().apply {
            id = groupId
            offset = nextOffset
            count = 30
        }.build()

        val request = SupremeRequest(
            "/supreme/group/related_source",
            req,
            { data: ByteArray -> CommonApi.GetGroupRelatedSourceResponse.parseFrom(data) },
            retry = 3
        )
        // Suspends until ContinuationCallback resumes the coroutine with the response; the request
        // itself runs on ThreadPool.executor, with MainThreadPoster passed to ResponseTask.
        val rsp = suspendCoroutine<SupremeResponse<CommonApi.GetGroupRelatedSourceResponse>> { continuation ->
            val callback = ContinuationCallback(continuation)
            ThreadPool.executor.execute(ResponseTask(MainThreadPoster, request, callback))
        }
        val response = rsp.data

        // Example: a response with hasMore true and nextOffset 60 makes the next append ask for
        // offset 60; with hasMore false, nextOffset stays unchanged.
        hasMore = response.hasMore
        if (hasMore) {
            nextOffset = response.nextOffset
        }
        Logger2.info(TAG, "onLoadAppend finish# size:${response.dataList.size}, nextOffset:$nextOffset hasMore${response.hasMore}")
        return response.dataList
    }

    override suspend fun onAfterLoad() {
        super.onAfterLoad()
        // The id set is rebuilt before paging further, so isRelated reflects the items just
        // loaded.
        rebuildIdSet()

        // Keep loading pages while the server reports more data
        if (hasMore && items.isNotEmpty()) {
            val last = items.last()
            // Asks for the next 30 items after the current last Source, which acts as the paging
            // key.
            getItemsAfter(30, last)
        }
    }

    /**
     * Same request as fetchAppend, but always from offset 0 and without the hasMore check, so it
     * works after paging has reached the end and sets hasMore anew.
     */
    override suspend fun fetchRefresh(params: LoadParams.RefreshParams): List<Source> {
        Logger2.info(TAG, "onLoadRefresh# loadSize:${params.loadSize}")
        nextOffset = 0
        val req = CommonApi.GetGroupRelatedSourceRequest.newBuilder().apply {
            id = groupId
            offset = nextOffset
            count = 30
        }.build()

        val request = SupremeRequest(
            "/supreme/group/related_source",
            req,
            { data: ByteArray -> CommonApi.GetGroupRelatedSourceResponse.parseFrom(data) },
            retry = 3
        )
        val rsp = suspendCoroutine<SupremeResponse<CommonApi.GetGroupRelatedSourceResponse>> { continuation ->
            val callback = ContinuationCallback(continuation)
            ThreadPool.executor.execute(ResponseTask(MainThreadPoster, request, callback))
        }
        val response = rsp.data

        hasMore = response.hasMore
        if (hasMore) {
            nextOffset = response.nextOffset
        }
        Logger2.info(TAG, "onLoadRefresh finish# size:${response.dataList.size}, nextOffset:$nextOffset hasMore${response.hasMore}")
        return response.dataList
    }

    suspend fun addSources(sources: List<Source>): AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> {
        return updateSources(sources, CommonApi.ActionType.Add)
    }

    /**
     * Single-source form of updateSources. The local list changes only when the first successful
     * id in the response is this source, and an empty success list returns an
     * ERROR_UPDATE_SOURCE_FAIL error instead of Success.
     */
    suspend fun updateSource(source: Source, action: CommonApi.ActionType): AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> {

        val req = CommonApi.UpdateGroupRelatedSourceRequest.newBuilder().run {
            id = groupId
            scene = "default"
            this.action = action
            addAllSourceIdList(arrayListOf(source.id))
            build()
        }

        try {
            val request = SupremeRequest(
                "/supreme/group/update_related_source",
                req,
                { data: ByteArray -> CommonApi.UpdateGroupRelatedSourceResponse.parseFrom(data) }
            )
            val response = suspendCoroutine<SupremeResponse<CommonApi.UpdateGroupRelatedSourceResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.executor.execute(ResponseTask(MainThreadPoster, request, callback))
            }.data
            // Keeps only ids marked SuccessResult; if the server returns one entry with another
            // result type, list is empty and the method ends in the error branch below.
            val list = response.dataList.filter { it.resultType == Common.ResultType.SuccessResult }.map { it.id }

            // The local list is only changed when the paging state allows it
            if (loadState.handleEvent(PagingState2.StateNotLoading)) {
                try {
                    if (action == CommonApi.ActionType.Add) {
                        // The source goes to the front of items only if it is not already related,
                        // so a repeated add does not duplicate it, and the event is posted only
                        // when the list changed.
                        if (list.firstOrNull() == source.id && !isRelated(source.id)) {
                            items.add(0, source)
                            MessageBus.getInstance().post(GroupRelateSourceChangeEvent(groupId, action, arrayListOf(source)))
                        }
                    } else {
                        if (list.firstOrNull() == source.id && isRelated(source.id)) {
                            items.remove(source)
                            MessageBus.getInstance().post(GroupRelateSourceChangeEvent(groupId, action, arrayListOf(source)))
                        }
                    }
                    rebuildIdSet()
                } finally {
                    // In finally, so this event is sent even if changing items or posting the
                    // event throws.
                    loadState.handleEvent(PagingState2.StateLoading)
                }
            }
            Logger2.info(TAG, "updateGroupRelatedSource#: finish")

            // Checked after the local step, which left items unchanged because no id matched.
            if (list.isEmpty()) {
                val code = ServerError.ERROR_UPDATE_SOURCE_FAIL.code
                return AsyncResult.Error(ServerError.fromCode(code).toApiResult(code))
            }

            return AsyncResult.Success(response)
        } catch (e: ResultException) {
            Logger2.error(TAG, "updateGroupRelatedSource#: Error:$e")
            return AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Sends every id in one request, then applies only the successful ones to items, keeping the
     * order of the sources argument.
     */
    suspend fun updateSources(sources: List<Source>, action: CommonApi.ActionType): AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> {
        sources.forEach {
            Logger2.info(TAG, "updateGroupRelatedSource#: ${it.name} $action:${action.number}")
        }

        val req = CommonApi.UpdateGroupRelatedSourceRequest.newBuilder().run {
            id = groupId
            scene = "default"
            this.action = action
            addAllSourceIdList(sources.map { it.id })
            build()
        }

        try {
            val request = SupremeRequest(
                "/supreme/group/update_related_source",
                req,
                { data: ByteArray -> CommonApi.UpdateGroupRelatedSourceResponse.parseFrom(data) }
            )
            val response = suspendCoroutine<SupremeResponse<CommonApi.UpdateGroupRelatedSourceResponse>> { continuation ->
                val callback = ContinuationCallback(continuation)
                ThreadPool.executor.execute(ResponseTask(MainThreadPoster, request, callback))
            }.data
            val successList = response.dataList.filter { it.resultType == Common.ResultType.SuccessResult }.map { it.id }
            // A hash set makes each per-source contains check constant time.
            val idList = successList.toHashSet()

            // The local list is only changed when the paging state allows it
            if (loadState.handleEvent(PagingState2.StateNotLoading)) {
                try {
                    if (action == CommonApi.ActionType.Add) {
                        // Example: adding A, B and C where the server succeeds for A and C, and C
                        // is already related, gives add = [A], which is inserted at index 0.
                        val add = sources.filter { idList.contains(it.id) && !isRelated(it.id) }
                        items.addAll(0, add)
                        // Posted even when add is empty, unlike updateSource, which posts only on
                        // a change.
                        MessageBus.getInstance().post(GroupRelateSourceChangeEvent(groupId, action, add))
                        Logger2.info(TAG, "updateGroupRelatedSource#$groupId add: ${add.joinToString(",") { it.name }}")

                    } else {
                        val remove = sources.filter { idList.contains(it.id) && isRelated(it.id) }
                        items.removeAll(remove)
                        MessageBus.getInstance().post(GroupRelateSourceChangeEvent(groupId, action, remove))
                        Logger2.info(TAG, "updateGroupRelatedSource#$groupId remove: ${remove.joinToString(",") { it.name }}")
                    }
                    rebuildIdSet()
                } finally {
                    loadState.handleEvent(PagingState2.StateLoading)
                }
            }
            Logger2.info(TAG, "updateGroupRelatedSource#: finish")
            // Success is returned even when no id succeeded, so callers must inspect dataList to
            // learn which ids took effect.
            return AsyncResult.Success(response)
        } catch (e: ResultException) {
            Logger2.error(TAG, "updateGroupRelatedSource#: Error:$e")
            return AsyncResult.Error(e.resultCode)
        }
    }

    /**
     * Accurate only if rebuildIdSet has run since items last changed.
     */
    fun isRelated(id: Long): Boolean {
        return relatedIds.contains(id)
    }

    suspend fun removeSources(sources: List<Source>): AsyncResult<CommonApi.UpdateGroupRelatedSourceResponse> {
        return updateSources(sources, CommonApi.ActionType.Remove)
    }

    /**
     * addSources and removeSources for callers that take a callback: the result code and the
     * response (null on failure) come back on the main thread.
     */
    fun addRelatedSources(
        sources: List<Source>,
        callback: (ResultCode, CommonApi.UpdateGroupRelatedSourceResponse?) -> Unit
    ) = GlobalScope.launch(Dispatchers.Main) {
        val result = addSources(sources)
        // The safe cast gives null data for any result that is not AsyncResult.Success.
        callback(result.result, (result as? AsyncResult.Success)?.data)
    }

    fun removeRelatedSources(
        sources: List<Source>,
        callback: (ResultCode, CommonApi.UpdateGroupRelatedSourceResponse?) -> Unit
    ) = GlobalScope.launch(Dispatchers.Main) {
        // GlobalScope ties this coroutine to no caller scope; it runs until removeSources returns,
        // then invokes the callback on the main dispatcher.
        val result = removeSources(sources)
        callback(result.result, (result as? AsyncResult.Success)?.data)
    }

    fun rebuildIdSet() {
        // Cleared and refilled from items, so ids of removed sources disappear too, and duplicate
        // ids in items collapse to one entry.
        this.relatedIds.clear()
        val ids = items.map { it.id }
        this.relatedIds.addAll(ids)
    }
}
