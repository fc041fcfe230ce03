/*
 * Shows the comment-category notice list and keeps its rows in step with post deletions. The page
 * registers with MessageBus when created and unregisters when destroyed, and while registered a
 * deletion event rebuilds any matching notice with a deleted post status and redraws that row. Row
 * binding attaches click callbacks. Tapping the post opens its detail page plainly, while tapping
 * a comment or reply opens the detail anchored on that reply. Each tap is logged with the row's
 * 1-based position under "message_info".
 */
package app.notice.list

import android.content.Context
import app.detail.block.DetailArgBean
import app.notice.center.NoticeCategory
import app.notice.center.NoticeTracker
import app.notice.model.InteractionNotice
import app.notice.model.NoticeItem
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.CommentNoticeItem
import com.android.community.supreme.business.ui.user.profile.noticecenter.item.LightNoticeItem
import com.android.community.supreme.common.event.PostDeleteSuccessEvent
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Notice
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import router.NavigationHelper

class CommentNoticePage(context: Context) : NoticeListPage(context, NoticeCategory.COMMENT_NOTICE) {

    /**
     * Passed as the tab name when the base page logs shown notices.
     */
    override fun getMessageTab(): String {
        return "message_info"
    }

    override fun getNoticeListType(): Notice.NoticeListType {
        return Notice.NoticeListType.CommentType
    }

    override fun onCreate() {
        super.onCreate()
        // Sets the texts shown when the list is empty and when loading fails.
        container.setEmptyViewText("暂无通知")
        container.setErrorViewText("当前网络不佳，加载失败")
        // Registration lets observePostDelete receive deletion events on the UI thread.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a page that has been destroyed.
        MessageBus.getInstance().unregister(this)
    }

    // Marks the post of every notice that refers to the deleted post as deleted
    @Subscriber(mode = ThreadMode.UI)
    fun observePostDelete(event: PostDeleteSuccessEvent) {
        // This is the last adapter index. With 3 items it is 2, so the loop visits 0..2; an empty
        // list gives -1 and returns at once.
        val size = adapter.itemCount - 1
        if (size < 0) return
        (0..size).forEach {
            // Items that are not InteractionNotice are skipped.
            val current = adapter.peek(it) as? InteractionNotice ?: return@forEach
            if (current.notification.reply.post.id == event.postId) {
                // The messages are immutable, so the post, reply and notification are each rebuilt
                // through their builders and the result is assigned back.
                current.notification =
                    current.notification
                        .toBuilder()
                        .setReply(
                            current.notification.reply.toBuilder().setPost(
                                current.notification.reply.post.toBuilder()
                                    .setStatus(Feed.PostStatus.DeletedPostStatus).build()
                            )
                        )
                        .build()
                // Rebinds only this row so it shows the deleted status.
                adapter.notifyItemChanged(it)
            }
        }
    }


    /**
     * A CommentNoticeItem with InteractionNotice data gets three callbacks. Any other row must be
     * a LightNoticeItem with NoticeItem data, or the casts throw.
     */
    override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
        val item = vBlock.view
        if (item is CommentNoticeItem && data is InteractionNotice) {
            // Each callback receives the bind-time position, which is used later for logging.
            item.setPostViewClickListener(::jumpToPostDetail, data.notification.reply.post, position)
            item.setCommentClickListener(::jumpToPostDetailAndReplyList, data, position)
            item.setReplyClickListener(::jumpToPostDetailAndReplyList, data, position)
        } else {
            (item as LightNoticeItem).setPostViewClickListener(
                ::jumpToPostDetail, (data as NoticeItem).notification.reply.post, position
            )
        }
    }

    /**
     * Opens the post detail, then logs the click. Position 0 is logged as 1, together with the
     * notice currently at that position.
     */
    private fun jumpToPostDetail(post: Feed.Post, position: Int) {
        NavigationHelper.openFeedDetail(context, DetailArgBean(post), "")
        NoticeTracker.logMessageClick(position + 1, adapter.peek(position) as NoticeItem,
            "message_info"
        )
    }

    /**
     * The item supplies anchorId. The detail page opens marked as coming from the notice center,
     * scoped to the reply comment's first-level comment and anchored on that id.
     */
    private fun jumpToPostDetailAndReplyList(data: InteractionNotice, anchorId: Long, position: Int) {
        NavigationHelper.openFeedDetail(
            context, DetailArgBean(
                fromNoticeCenter = true,
                post = data.notification.reply.post,
                firstLevelCommentId = data.notification.reply.comment.firstCommentId,
                anchoredReplyId = anchorId
            ), ""
        )
        NoticeTracker.logMessageClick(position + 1, adapter.peek(position) as NoticeItem,
            "message_info"
        )
    }

}
