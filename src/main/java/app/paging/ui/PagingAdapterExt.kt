package app.paging.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/** Header follows prepend and footer follows append, through [HeaderFooterLoadStateLambda]. */
fun PagingDataAdapter<*, *>.withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
    addLoadStateListener(HeaderFooterLoadStateLambda(header, footer))
    return ConcatAdapter(header, this, footer)
}

/** Source and mediator states merged into one LoadStates per change, through [RemoteStateSyncLambda]. */
fun Flow<CombinedLoadStates>.asMergedLoadStates(): Flow<LoadStates> {
    val sync = RemoteStateSyncLambda(LoadStateHolder())
    val idle = LoadState.NotLoading(false)
    return scan(LoadStates(idle, idle, idle)) { merged, combined -> sync(merged, combined) }
}
