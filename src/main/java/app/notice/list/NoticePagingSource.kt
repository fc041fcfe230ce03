/*
 * Loads notices of one category from the user's notice repository and turns each notification into
 * a list model. A refresh calls loadFirstPage, and an append calls loadPage with a size of 10.
 * Neither request uses params.key, and any other load type produces an empty page. The next key is
 * the last mapped item, and any exception is returned as LoadResult.Error.
 */
package app.notice.list

import account.login.UserService
import app.notice.center.NoticeCategory
import app.notice.model.InteractionNotice
import app.notice.model.NoticeItem
import app.notice.model.OtherNotice
import app.notice.model.SystemNotice
import app.paging.ui.MediaBlock
import app.paging.ui.RefreshKeyPagingSource
import com.android.community.supreme.generated.Notice

class NoticePagingSource(private val noticeType: NoticeCategory) : RefreshKeyPagingSource() {
    private val repository = UserService.instance.noticeRepository()

    override suspend fun load(params: LoadParams<MediaBlock>): LoadResult<MediaBlock, MediaBlock> {
        return try {
            val items = when (params) {
                is LoadParams.Refresh -> {
                    val resp = repository.loadFirstPage(noticeType)
                    toItems(resp)
                }
                is LoadParams.Append -> {
                    val resp = repository.loadPage(10, noticeType)
                    toItems(resp)
                }
                else -> emptyList()
            }
            LoadResult.Page(
                items,
                prevKey = null,
                nextKey = items.lastOrNull()
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    /**
     * Maps each notification to a model in its original order. Ordinal 8 becomes SystemNotice,
     * ordinals 5 and 11 become InteractionNotice, and everything else becomes OtherNotice.
     */
    private fun toItems(items: List<Notice.Notification>): List<NoticeItem> {
        val rsp = ArrayList<NoticeItem>()
        for (item in items) {
            // Notice types are matched by their position in Notice.NoticeType
            when (item.type?.ordinal) {
                8 -> {
                    rsp.add(SystemNotice(item))
                }
                5,
                11 -> {
                    rsp.add(InteractionNotice(item))
                }
                // A notification with no type is treated the same as any unmatched ordinal.
                null -> {
                    rsp.add(OtherNotice(item))
                }
                else -> {
                    rsp.add(OtherNotice(item))
                }
            }
        }
        return rsp
    }

}
