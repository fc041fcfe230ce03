/*
 * Paging source keyed by media blocks whose refresh key is the item nearest the anchor, or null
 * without an anchor.
 */
package app.paging.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState

abstract class RefreshKeyPagingSource : PagingSource<MediaBlock, MediaBlock>() {
    override fun getRefreshKey(state: PagingState<MediaBlock, MediaBlock>): MediaBlock? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestItemToPosition(anchorPosition)
        }
    }
}
