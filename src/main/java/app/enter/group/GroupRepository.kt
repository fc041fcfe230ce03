/*
 * Loads up to five groups from one refresh page of a lazily created UserGroupPagingSource. On
 * first use, setting up that source reads CurrentGroupInfo from the MvpContext.
 */
package app.enter.group

import app.async.AsyncResult
import app.detail.nomore.CurrentGroupInfo
import app.group.list.GroupInfo2
import app.group.list.UserGroupPagingSource
import app.mvp.base.MvpContext
import app.paging.ui.LoadParams

class GroupRepository(val mvpContext: MvpContext) {

    private val lazyService = lazy {
        val blockData = mvpContext.load(CurrentGroupInfo.Creator)
        UserGroupPagingSource(
            isSelf = true,
            pageSize = 6,
            userId = 6,
            blockData = blockData.groupId,
        )
    }

    /**
     * Any non-Success result gives an empty list. Otherwise groups whose id equals the source's
     * cursor are dropped, so six results with one match give five, and six with no match give the
     * first five.
     */
    suspend fun loadGroups(): List<GroupInfo2> {
        val service = lazyService.value
        val response = service.loadRefresh(LoadParams.RefreshParams(service.pageSize, false))
        if (response !is AsyncResult.Success<*>) {
            return emptyList()
        }
        @Suppress("UNCHECKED_CAST")
        val groups = response.data2 as Iterable<GroupInfo2>
        return groups.filter { it.id != lazyService.value.cursor }.take(5)
    }

}
