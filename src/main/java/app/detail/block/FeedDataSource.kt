/*
 * Pages a post's inner feed for the detail pager, with the primary post as the first item. Refresh
 * restarts the cursor at 0, and append goes on from nextMinTime while hasMore holds. Both keep
 * only post cells and end the list with a GroupBlock once the server reports no more.
 */
package app.detail.block

import app.paging.ui.LoadEffect
import app.paging.ui.LoadParams
import app.paging.ui.LoadStateKind
import app.paging.ui.PagingState2
import app.paging.ui.PagingManager
import app.detail.nomore.GroupBlock
import cn.lorrarex.android.toolkit.vblock.BlockData
import app.statemachine.StateMachine
import com.android.community.supreme.generated.Stream

class FeedDataSource(
    val primaryDetail: DetailArgBean,
    private val isGroup: Boolean,
    var hasMore: Boolean,
) : PagingManager<BlockData>() {

    /**
     * Paging cursor; only moved when the response has more, so it keeps its last value otherwise.
     */
    private var nextMinTime: Long = 0

    init {
        items.add(primaryDetail)
    }

    override suspend fun fetchAppend(params: LoadParams.AppendParams<BlockData>): List<BlockData> {
        return if (hasMore) {
            val rsp = FeedApi.requestFeed(primaryDetail.postId, nextMinTime, params.loadSize, isGroup)
            hasMore = rsp.hasMore
            if (hasMore) nextMinTime = rsp.nextMinTime
            // For example, 10 cells holding 8 post cells with hasMore false give 9 items, the last
            // being the GroupBlock.
            return rsp.cellsList.asSequence().filter { it.cellType == Stream.CellType.PostCellType }.map {
                DetailArgBean(it.postCell, feedPosition = primaryDetail.feedPosition)
            }.toMutableList<BlockData>().apply {
                // last page: close the list with the group block
                if (!hasMore) {
                    add(GroupBlock(groupId = primaryDetail.groupId))
                }
            }
        } else {
            // Once hasMore is false, append makes no request.
            emptyList()
        }

    }

    override suspend fun fetchRefresh(params: LoadParams.RefreshParams): List<BlockData> {
        // Refresh always starts again from the first page, whatever earlier appends loaded.
        nextMinTime = 0
        val rsp = FeedApi.requestFeed(primaryDetail.postId, nextMinTime, params.loadSize, isGroup)
        hasMore = rsp.hasMore
        if (hasMore) nextMinTime = rsp.nextMinTime

        return rsp.cellsList.asSequence().filter { it.cellType == Stream.CellType.PostCellType }.map {
            DetailArgBean(it.postCell, feedPosition = primaryDetail.feedPosition)
        }.toMutableList<BlockData>().apply {
            if (!hasMore) {
                add(GroupBlock(groupId = primaryDetail.groupId))
            }
        }

    }

    /** Told of every valid change of this source's load state. */
    fun addListener(listener: (StateMachine.Transition.Valid<LoadStateKind, PagingState2, LoadEffect>) -> Unit) {
        loadState.listeners.add(listener)
    }
}
