package app.paging.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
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
}
