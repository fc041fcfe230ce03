/*
 * Keeps the paging cursor for notice lists and a red-point value that observers read as a
 * StateFlow. loadFirstPage restarts paging and loadPage continues from the nextMaxTime it saved,
 * both writing the shared hasMore and nextMaxTime after each response.
 */
package app.notice.data

import app.async.AsyncResult
import app.notice.center.NoticeCategory
import com.android.community.supreme.generated.Notice
import com.android.community.supreme.generated.UserOuterClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NoticeRepository {

    internal val remote = NoticeRemote()
    var hasMore = true
    private var nextMaxTime: Long = 0

    val redPointState = MutableStateFlow<UserOuterClass.RedPoint>(UserOuterClass.RedPoint.getDefaultInstance())
    val redPoint: StateFlow<UserOuterClass.RedPoint> = redPointState

    suspend fun loadFirstPage(type: NoticeCategory): List<Notice.Notification> {
        nextMaxTime = 0
        // The first page is always 10 items starting from maxTime 0.
        return remote.requestNoticeList(10, 0L, type).let {
            hasMore = it.hasMore
            // nextMaxTime keeps its old value once the server reports no more pages.
            if (hasMore) {
                nextMaxTime = it.nextMaxTime
            }
            it.dataList
        }
    }

    suspend fun loadPage(count: Int, type: NoticeCategory): List<Notice.Notification> {
        // No request is made after the last page until loadFirstPage runs again.
        if (!hasMore) {
            return emptyList()
        }

        return remote.requestNoticeList(count, nextMaxTime, type).let {
            hasMore = it.hasMore
            if (hasMore) {
                nextMaxTime = it.nextMaxTime
            }
            it.dataList
        }
    }

    fun refreshRedPoint() {
        // The launch is not tied to any caller's lifecycle; an error result leaves the current red
        // point unchanged.
        GlobalScope.launch {
            val result = remote.checkUserStatus()
            if (result is AsyncResult.Success) {
                redPointState.value = result.data
            }
        }
    }

    /** Drops the shown counts locally; the next refreshRedPoint reads them again from the server. */
    fun clearRedPoint() {
        redPointState.value = UserOuterClass.RedPoint.getDefaultInstance()
    }
}
