package app.paging.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.paging.PagingSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteStateSyncLambdaTest {
    private val idle = LoadState.NotLoading(false)
    private val idleStates = LoadStates(idle, idle, idle)

    @Test
    fun mergesSourceAndMediatorRefresh() {
        val holder = LoadStateHolder()
        val sync = RemoteStateSyncLambda(holder)
        // No mediator: the source's own states pass through.
        val sourceLoading = LoadStates(LoadState.Loading, idle, idle)
        var merged = sync(idleStates, CombinedLoadStates(LoadState.Loading, idle, idle, sourceLoading, null))
        assertTrue(merged.refresh is LoadState.Loading)
        // A mediator refresh that starts while the source is idle shows as loading (remote started).
        merged = sync(merged, CombinedLoadStates(LoadState.Loading, idle, idle, idleStates, sourceLoading))
        assertTrue(merged.refresh is LoadState.Loading)
        assertEquals(LoadStatus.REMOTE_STARTED, holder.refreshStatus)
        // A mediator error is reported as the merged refresh state.
        val error = LoadState.Error(IllegalStateException("down"))
        merged = sync(merged, CombinedLoadStates(error, idle, idle, idleStates, LoadStates(error, idle, idle)))
        assertEquals(error, merged.refresh)
        assertEquals(LoadStatus.REMOTE_ERROR, holder.refreshStatus)
    }

    @Test
    fun defaultModelFirstLoadsTwelve() {
        val loadSize = CompletableDeferred<Int>()
        val model = PagingViewModel<Unit>({
            object : RefreshKeyPagingSource() {
                override suspend fun load(params: PagingSource.LoadParams<MediaBlock>): PagingSource.LoadResult<MediaBlock, MediaBlock> {
                    loadSize.complete(params.loadSize)
                    return PagingSource.LoadResult.Page(emptyList(), null, null)
                }
            }
        })
        val presenter = object : PagingDataPresenter<MediaBlock>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<MediaBlock>) {}
        }
        val firstLoadSize = runBlocking {
            val job = launch { model.pagingFlow.collectLatest { presenter.collectFrom(it) } }
            model.eventChannel.send(Unit)
            loadSize.await().also { job.cancel() }
        }
        // The first page asks for the initial load size, 12 by default.
        assertEquals(12, firstLoadSize)
    }
}
