/*
 * Adapts GroupRelatedUserSource to the Paging library. A refresh clears the held items and loads
 * the first page, and an append loads the 33 items after the last held one; each item is wrapped
 * for display.
 */
package app.group.member.ui

import androidx.paging.PagingSource
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource

class MemberPagingSource(
    val manager: GroupRelatedUserSource,
) : RefreshKeyPagingSource() {

    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        return try {
            val items: List<ExtendedRoleUserWrapper> = if (params is PagingSource.LoadParams.Refresh) {
                manager.heldItems.clear()
                manager.getInitialItems(0).map { ExtendedRoleUserWrapper(it) }
            } else if (params is PagingSource.LoadParams.Append) {
                val lastItem = ArrayList(manager.heldItems).last()
                manager.getItemsAfter(33, lastItem).map { ExtendedRoleUserWrapper(it) }
            } else {
                emptyList()
            }
            // The page's last item becomes the next key, so an empty page gives a null key and
            // appending stops; there is no previous key.
            return PagingSource.LoadResult.Page(items, null, items.lastOrNull())
        } catch (e: Exception) {
            // Also catches the NoSuchElementException that last() throws when an append runs with
            // no held items.
            LoadResult.Error(e)
        }
    }
}
