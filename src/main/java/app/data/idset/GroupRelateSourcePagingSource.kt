/*
 * Pages the sources of one group's source manager into SubscribeInfo entries, each marked
 * SELECTED, for a Paging list. A refresh resets the manager's item list and id set and then loads
 * from the start. Each append continues after the source held in the previous page's key. Every
 * page is logged item by item, then filtered by keepAll, and any exception becomes a paging error.
 */
package app.data.idset

import androidx.paging.PagingSource
import app.community.util.isToVerify
import app.mission.cache.GroupManagerCache
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource
import app.source.feed.SelectState
import app.toolkit.log.Logger2
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeInfo

// Unless keepAll is set, sources still awaiting verification are dropped from each page.
internal class GroupRelateSourcePagingSource(groupId: Long, private val keepAll: Boolean) :
    RefreshKeyPagingSource() {
    /**
     * Looked up once from the group id, so every load of this instance reads and changes the same
     * shared manager state.
     */
    private val sourceRepository = GroupManagerCache.getManager(groupId).sourceManager
    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        return try {

            val loadResult = when (params) {
                is LoadParams.Refresh -> {
                    Logger2.e("GroupRelateSourcePaging", "to Refresh")
                    // The cached items are cleared and the id set rebuilt before reading, so a
                    // refresh starts from an empty list. Refresh passes 0 to getInitialItems
                    // rather than params.loadSize.
                    sourceRepository.items.clear()
                    sourceRepository.rebuildIdSet()
                    sourceRepository
                        .getInitialItems(0)
                        .map { item ->
                            SubscribeInfo(item,SelectState.SELECTED)
                        }
                }
                is LoadParams.Append -> {
                    Logger2.e("GroupRelateSourcePaging", "to Append: ${params.key}")
                    // The key is the last item of the previous page; a key that is not a
                    // SubscribeInfo throws here and ends up as LoadResult.Error.
                    sourceRepository
                        .getItemsAfter(params.loadSize, (params.key as SubscribeInfo).source)
                        .map { item ->
                            SubscribeInfo(item, SelectState.SELECTED)
                        }

                }
                is LoadParams.Prepend -> {
                    // Loading only moves forward: prepend returns an empty list, and every page
                    // sets a null previous key.
                    listOf()
                }
            }
            loadResult.forEach { item ->
                Logger2.e(
                    "GroupRelateSourcePaging",
                    "item: ${item.source.name}  ${item.sourceState}"
                )
            }
            Logger2.e("GroupRelateSourcePaging", "load finsih# size: ${loadResult.size}")
            // Filtering runs after logging, so hidden sources still show up in the log lines
            // above.
            val pageResult = if(keepAll){
                loadResult
            }else loadResult.filterNot { item ->
                isToVerify(item.source)
            }

            // The next key comes from the unfiltered list, so paging continues past sources that
            // were hidden. An empty load gives a null next key, which ends appending.
            LoadResult.Page(
                pageResult,
                null,
                loadResult.lastOrNull()
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
