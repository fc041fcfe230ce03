/*
 * Recomputes the refresh, prepend and append states from the Paging source and mediator, and
 * stores each result and its status in the shared LoadStateHolder.
 */
package app.paging.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates

// Merges the source and mediator states into the holder and returns the combined result
class RemoteStateSyncLambda(
    val syncRemoteState: LoadStateHolder
) {
    operator fun invoke(
        pagingLoadState: LoadStates,
        combinedLoadStates: CombinedLoadStates
    ): LoadStates {
        val sourceRefresh = combinedLoadStates.source.refresh
        val sourcePrepend = combinedLoadStates.source.prepend
        val sourceAppend = combinedLoadStates.source.append
        val remoteState = combinedLoadStates.mediator
        // Each resolveState call gets the source refresh state, the source state for its own load
        // type, the mediator counterpart (null when there is no mediator) and the status saved by
        // the previous call; for refresh, the source state is passed twice.
        val refreshTuple =
            syncRemoteState.resolveState(sourceRefresh, sourceRefresh, remoteState?.refresh, syncRemoteState.refreshStatus)
        syncRemoteState.refreshState = refreshTuple.first
        syncRemoteState.refreshStatus = refreshTuple.second
        val prependTuple =
            syncRemoteState.resolveState(sourceRefresh, sourcePrepend, remoteState?.prepend, syncRemoteState.prependStatus)
        syncRemoteState.prependState = prependTuple.first
        syncRemoteState.prependStatus = prependTuple.second
        val appendTuple =
            syncRemoteState.resolveState(sourceRefresh, sourceAppend, remoteState?.append, syncRemoteState.appendStatus)
        syncRemoteState.appendState = appendTuple.first
        syncRemoteState.appendStatus = appendTuple.second
        // Built from the holder fields after all three updates, so it reflects the results of this
        // call.
        val loadStates =
            LoadStates(syncRemoteState.refreshState, syncRemoteState.prependState, syncRemoteState.appendState)
        return loadStates
    }
}
