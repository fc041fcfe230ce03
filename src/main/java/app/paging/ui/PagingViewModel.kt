/*
 * Turns a stream of query values into paged items. Each value sent to eventChannel becomes a new
 * Pager whose PagingSource comes from sourceCreator. The paging settings are kept together in a
 * SourceFactoryHolder.
 */
package app.paging.ui

import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow

class PagingViewModel<T>(
    sourceCreator: (T) -> RefreshKeyPagingSource,
    pageSize: Int = 12,
    initialLoadSize: Int = 12,
    prefetchDistance: Int = 3,
    enablePlaceholders: Boolean = false
) : ViewModel() {

    // Conflated: only the latest refresh request is kept.
    val eventChannel: Channel<T> = Channel(Channel.CONFLATED)
    val source: SourceFactoryHolder<T> = SourceFactoryHolder(
        sourceCreator,
        pageSize,
        prefetchDistance,
        initialLoadSize,
        enablePlaceholders
    )
    /**
     * flatMapLatest drops the previous Pager's flow when a new value arrives, so if A is sent and
     * then B, only B's pages are emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow: Flow<PagingData<MediaBlock>> = eventChannel
        .receiveAsFlow()
        .flatMapLatest { data ->
            val pageSource = { source.sourceCreator(data) }
            // With the defaults, the first load asks for 12 items, each later page also asks for
            // 12, and the next page is fetched when the list is within 3 items of its end.
            Pager(
                config = PagingConfig(
                    pageSize = source.pageSize,
                    prefetchDistance = source.prefetchDistance,
                    enablePlaceholders = source.enablePlaceholders,
                    initialLoadSize = source.initialLoadSize
                ),
                pagingSourceFactory = pageSource
            ).flow
        }
}
