/*
 * Pages a user's related groups from GroupRemoteApi and wraps each item in GroupInfo2. Refresh
 * restarts at offset zero and forwards tryLocal, while appends pass false and resume from the
 * stored nextOffset. Both update hasMore, and once it is false, appends return an empty list
 * without a request.
 */
package app.group.list

import app.paging.ui.LoadParams
import app.paging.ui.PagingManager

class UserGroupPagingSource constructor(val onlyJoined: Boolean = false,
                                        val pageSize: Int = 30, val maxCount: Long = -1,
                                        val cursor: Long = 0) : PagingManager<GroupInfo2>() {
    var offset = 0
    var hasMore = true

    override suspend fun fetchAppend(params: LoadParams.AppendParams<GroupInfo2>): List<GroupInfo2> {
        if (!hasMore) {
            return emptyList()
        }
        val result = GroupRemoteApi.getUserRelatedGroups(offset, pageSize, false,cursor, onlyJoined)
        hasMore = result.hasMore
        if (hasMore) {
            offset = result.nextOffset
        }
        return result.dataList.map { GroupInfo2(it) }
    }

    override suspend fun onAfterLoad() {
        if (!hasMore || items.isEmpty())
            return

        // -1 means no cap; any other value keeps loading only while fewer items are held. For
        // example, maxCount 50 with 30 items requests another page, while 0 stops.
        if (maxCount == -1L ||
            (maxCount > 0 &&
            items.size < maxCount)) {
            getItemsAfter(pageSize, items.last())
        }
    }

    override suspend fun fetchRefresh(params: LoadParams.RefreshParams): List<GroupInfo2> {
        offset = 0
        val result = GroupRemoteApi.getUserRelatedGroups(offset, pageSize, params.tryLocal,cursor, onlyJoined)
        hasMore = result.hasMore
        if (hasMore) {
            offset = result.nextOffset
        }
        return result.dataList.map { GroupInfo2(it) }
    }

}
