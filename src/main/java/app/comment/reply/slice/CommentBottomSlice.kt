/*
 * Binds the footer row of a comment cell from the CommentItem held in the slice data, and routes
 * its taps to the CommentActionListener that is also held there. update() sets the stick tag, the
 * time, the reply-count text and the source row. onRecycle() wires the reply-count tap, and
 * onMoreClick() builds the action menu dialog. The three is*Visible checks decide which footer
 * buttons apply by comparing the current account with the comment author and the group author,
 * gated by the reportNewEnable setting. Handlers read their data again through getData when
 * tapped, and buildActionRequest packs the item ids into a CommentDeleteRequest.
 */
package app.comment.reply.slice

import android.view.View
import app.util2.StringLogUtils
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import comment.core.event.CommentUpdateEvent
import app.comment.list.CommentActionDialog
import d.c.p.a.r.delete.CommentDeleteRequest
import comment.reply.provider.ReplyRequestProvider
import app.comment.digg.ui.CommentBottomBar
import app.common.json.ThrottledClickListener
import comment.scroll.AnchorScroller
import app.common.util.CommentUtils
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.service.IJumpBySchemaService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R

class CommentBottomSlice : CommentBottomBar() {

    /**
     * 刷新数据
     */
    override fun update() {
        super.update()
        // If no CommentItem is bound, nothing more is set; super.update() has already run by this
        // point.
        val item = getData(CommentItem::class.java) ?: return
        // The stick tag is visible only when all three hold: the item can be stuck, showTags
        // equals 1, and reportNewEnable is on.
        stickText?.visibility = if (item.canStick && item.showTags == 1 && CommentSettingsManager.instance().reportNewEnable) View.VISIBLE else View.GONE
        // createTime is multiplied by 1000 before binding, so a stored 1600 is passed on as
        // 1600000.
        bindTime(context, item.createTime * 1000)
        // Padding is adjusted only when the count is above zero; with no replies the call is
        // skipped.
        if (item.replyCount > 0) updateReplyCountPadding()

        bindLabel(item.bottomMessage)

        replyCountText?.apply {
            // A count of zero or less shows only the bare reply label. Otherwise the formatted
            // count is appended through appendResourceString, so a count of 5 gives the label with
            // CommentUtils.formatCount(5) added. context!! throws if the slice has no context.
            val value = if (item.replyCount <= 0) this@CommentBottomSlice.context!!.resources.getString(R.string.comment_item_reply) else StringLogUtils.appendResourceString(this@CommentBottomSlice.context!!.resources, R.string.comment_item_reply, StringBuilder().append(CommentUtils.formatCount(item.replyCount)))
            text = value
        }
        val source = item.source
        // The source row needs both a non-empty description and a non-empty openUrl, so the row is
        // shown only when onSourceClick has a link to open.
        if (source != null && !source.description.isNullOrEmpty() && !source.openUrl.isNullOrEmpty()) {
            sourceText?.visibility = View.VISIBLE
            sourceBeforeText?.visibility = View.VISIBLE
            sourceAfterText?.visibility = View.VISIBLE
            sourceText?.text = source.description
        } else {
            sourceText?.visibility = View.GONE
            sourceBeforeText?.visibility = View.GONE
            sourceAfterText?.visibility = View.GONE
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        // The reply-count listener is attached on recycle, not in update(). It looks up the
        // CommentItem and listener at tap time, so it acts on whatever data the slice holds when
        // tapped.
        replyCountText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val item = getData(CommentItem::class.java) ?: return
                val listener = getData(CommentActionListener::class.java)
                // With replies, the item is tagged with the entry source "reply_button" and opened
                // through onCommentClick. With none, an anchor scroll is marked for the current
                // DetailPageType and onShowDetail gets an update event keyed by the item's
                // groupId.
                if (item.replyCount > 0) {
                    // 进入回复列表页
                    item.commentEnterFrom = "reply_button"
                    listener?.onCommentClick(this@CommentBottomSlice, item)
                } else {
                    AnchorScroller.markAnchorScroll(v, getData(DetailPageType::class.java))
                    listener?.onShowDetail(this@CommentBottomSlice, CommentUpdateEvent(item.groupId, item))
                }
            }
        })
    }

    override fun onDeleteClick() {
        // This only checks that an item exists, because buildActionRequest reads it again. isSelf
        // is true, so the request has type 1 and pending false.
        getData(CommentItem::class.java) ?: return
        getData(CommentActionListener::class.java)?.onShowUser(this@CommentBottomSlice, buildActionRequest(true, false))
    }

    override fun onMoreClick() {
        CommentUtils.logClickMore(this)

        val item = getData(CommentItem::class.java)
        val listener = getData(CommentActionListener::class.java)
        // Entries are added in this order: stick or unstick, then delete, then report and
        // delete-and-block, the last two only for comments the current user did not write.
        val datas = mutableListOf<ActionItem>()
        // Without both an item and a listener, no dialog is built.
        if (item != null && listener != null) {
            context?.let {
                // canStick true offers unpin, which calls onBlockChanged(false) and logs
                // "comment_unpin"; otherwise the stick entry calls onBlockChanged(true).
                if (item.canStick) {
                    datas.add(ActionItem(it.getString(R.string.comment_item_stick_cancel), object : ThrottledClickListener() {
                        override fun onThrottledClick(v: View) {
                            listener.onBlockChanged(this@CommentBottomSlice, false)
                            CommentAppLogManager.instance().onEventV3Bundle("comment_unpin", CommentCommonDataWrapper.wrapParams(sliceData))
                        }
                    }))
                } else {
                    datas.add(ActionItem(it.getString(R.string.comment_item_stick), object : ThrottledClickListener() {
                        override fun onThrottledClick(v: View) {
                            listener.onBlockChanged(this@CommentBottomSlice, true)
                        }
                    }))
                }
                datas.add(ActionItem(it.getString(R.string.comment_delete), object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        // Delete builds a type 1 request when the current user wrote the comment
                        // and a type 2 request otherwise, always with pending false.
                        listener.onShowUser(this@CommentBottomSlice, buildActionRequest(CommentAccountManager.instance().isCurrentUser(item.userId), false))
                    }
                }))
                if (!CommentAccountManager.instance().isCurrentUser(item.userId)) {
                    datas.add(ActionItem(it.getString(R.string.comment_item_report), object : ThrottledClickListener() {
                        override fun onThrottledClick(v: View) {
                            // A ReplyRequestProvider is passed to onLike only for items in
                            // sendState 0 whose author differs from currentUserId; in every other
                            // case null is passed.
                            val request = if (item.commentState.sendState == 0 && CommentAccountManager.instance().currentUserId != item.userId) {
                                ReplyRequestProvider(true).apply {
                                    groupId = item.groupId
                                    commentId = item.id
                                }
                            } else null
                            listener.onLike(this@CommentBottomSlice, request)
                        }
                    }))
                    datas.add(ActionItem(it.getString(R.string.comment_delete_and_block), object : ThrottledClickListener() {
                        override fun onThrottledClick(v: View) {
                            // Delete-and-block always uses type 2 with pending set to true.
                            listener.onShowUser(this@CommentBottomSlice, buildActionRequest(false, true))
                        }
                    }))
                }
            }
            // The dialog needs the host activity from FragmentActivityRef; if the reference is
            // missing or cleared, the collected entries are never shown.
            val activity = getData(FragmentActivityRef::class.java)?.get()
            activity?.let {
                CommentActionDialog(it, datas, CommentCommonDataWrapper.wrapParams(sliceData)).show()
            }
        }
    }

    override fun onSourceClick() {
        val item = getData(CommentItem::class.java) ?: return
        // A missing item or openUrl ends the tap silently, and the jump is skipped if the service
        // lookup returns null.
        val openUrl = item.source?.openUrl ?: return
        ServiceManager.getService(IJumpBySchemaService::class.java)?.startAdsAppActivity(context, openUrl)
    }

    override fun isDeleteVisible(): Boolean {
        val item = getData(CommentItem::class.java)
        val ref = getData(FragmentActivityRef::class.java)
        // Returns false when either the item or the activity reference is missing.
        if (item == null || ref == null) return false

        // With reportNewEnable off, the comment author sees delete. With it on, only an author who
        // is not also the group author does. For example, with the setting on and the current user
        // commenting in their own group, the result is false.
        return when {
            !CommentSettingsManager.instance().reportNewEnable &&
                    CommentAccountManager.instance().isCurrentUser(item.userId) -> true
            CommentAccountManager.instance().isCurrentUser(item.userId) && !CommentAccountManager.instance().isCurrentUser(getGroupUserId(item)) -> true
            else -> false
        }
    }

    override fun isDislikeVisible(): Boolean {
        // 开关未打开则不显示
        if (!CommentSettingsManager.instance().reportNewEnable) {
            return false
        }
        val item = getData(CommentItem::class.java) ?: return false
        // 当前登陆用户发的评论或用户是帖子作者 不显示
        return !(CommentAccountManager.instance().isCurrentUser(item.userId) || CommentAccountManager.instance().isCurrentUser(getGroupUserId(item)))
    }

    override fun isMoreVisible(): Boolean {
        // 开关未打开则不显示
        if (!CommentSettingsManager.instance().reportNewEnable) {
            return false
        }
        val item = getData(CommentItem::class.java) ?: return false
        // 用户是帖子作者 才展示置顶/举报 等菜单
        return CommentAccountManager.instance().isCurrentUser(getGroupUserId(item))
    }

    /**
     * Returns 0 when the comment has no group, so isCurrentUser is then asked about id 0.
     */
    fun getGroupUserId(item: CommentItem): Long {
        return item.group?.userId ?: 0
    }

    /**
     * Returns null when no item is bound. The constructor gets 1 for isSelf and 2 otherwise,
     * pending is copied through as given, and timestamp is filled with the author's userId.
     */
    fun buildActionRequest(isSelf: Boolean, pending: Boolean): CommentDeleteRequest? {
        val item = getData(CommentItem::class.java) ?: return null
        return CommentDeleteRequest(if (isSelf) 1 else 2).apply {
            groupId = item.groupId
            commentId = item.id
            this.pending = pending
            timestamp = item.userId
        }
    }

}
