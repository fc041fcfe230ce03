/*
 * Paging footer adapter that shows every footer state its base class shows, plus a footer row once
 * paging has reached its end.
 */
package app.data.idset

import androidx.paging.LoadState
import app.paging.ui.BasePagingBlock
import app.paging.ui.LoadStateFooterAdapter
import app.paging.ui.PagingClickAdapter

class LoadStateAdapter(host: BasePagingBlock<Long>, adapterClick: PagingClickAdapter) :
    LoadStateFooterAdapter(adapterClick) {
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The or keeps each base-class case and adds one more, true only for NotLoading with
        // endOfPaginationReached.
        return super.displayLoadStateAsItem(loadState) ||
                (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }
}
