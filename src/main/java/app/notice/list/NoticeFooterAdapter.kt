package app.notice.list

import androidx.paging.LoadState
import app.paging.ui.LoadStateFooterAdapter
import app.paging.ui.PagingClickAdapter

class NoticeFooterAdapter(listPage: NoticeListPage, clickAdapter: PagingClickAdapter) :
    LoadStateFooterAdapter(clickAdapter) {

    // Also show the footer once the end of the list is reached
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        val superValue = super.displayLoadStateAsItem(loadState)
        // The footer also stays visible after the last page loads, not only while loading or on
        // error.
        return superValue || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }
}
