/*
 * Lays out one comment cell in a RelativeLayout built from slices: avatar, header, content, a
 * normal footer or a sending-status footer, and a reply list. update() attaches the tap,
 * long-press and accessibility text to the root view using the bound CommentItem.
 * getLayoutParams() gives each known slice a view id and places it right of or below other slices
 * by those ids. The ids assigned here are the anchors that other slices' rules name, so renaming
 * one means changing every rule that refers to it.
 */
package app.comment.reply.slice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import comment.action3.CommentActionListener
import comment.core.event.CommentUpdateEvent
import comment.reply.provider.ReplyRequestProvider
import app.comment.digg.ui.CommentItemBase
import app.common.json.CommentTimeFormatter
import app.common.json.SpUtils
import app.common.json.ThrottledClickListener
import app.common.util.CommentUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.components.comment.model.basemodel.CommentCell
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.ugc.comment.R

class CommentCellView constructor(context: Context?) : CommentItemBase(context) {

    override fun update() {
        super.update()
        // If no CommentItem is bound, no listeners or description are set.
        val item = getData(CommentItem::class.java) ?: return
        rootView?.setOnClickListener(object: ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                val listener = getData(CommentActionListener::class.java)
                listener?.let { it ->
                    when (item.commentState.sendState) {
                        0 -> {
                            val detailType = getData(DetailPageType::class.java)
                            // 学习详情页中没有回复的评论不进入回复列表
                            if (item.replyCount == 0 && detailType == DetailPageType.LEARNING) {
                                it.onShowDetail(this@CommentCellView, CommentUpdateEvent(item.groupId, item))
                            } else {
                                // Every other state-0 comment is tagged "comment_text" before
                                // being opened through onCommentClick.
                                item.commentEnterFrom = "comment_text"
                                it.onCommentClick(this@CommentCellView, item)
                            }
                        }
                        2 -> it.onReport(this@CommentCellView, item.taskId)
                    }
                }
            }
        })
        rootView?.setOnLongClickListener(object: View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // The long-press menu carries a reply request only for state-0 comments by someone
                // other than the current user; otherwise it gets null. context!! throws if the
                // view has no context.
                val request = if (item.commentState.sendState == 0 && CommentAccountManager.instance().currentUserId != item.userId) {
                    ReplyRequestProvider(true).apply {
                        groupId = item.groupId
                        commentId = item.id
                    }
                } else null
                CommentUtils.showCommentMenu(this@CommentCellView, context!!, item.content, request)

                CommentUtils.logLongPress(this@CommentCellView)
                // Returning true marks the long press as consumed.
                return true
            }
        })
        // The description joins the user name, content and formatted time with commas; createTime
        // is scaled by 1000 before formatting, as in the footer.
        rootView?.contentDescription = item.userName + "," + item.content + "," + CommentTimeFormatter.getInstance(context).formatTime(item.createTime * 1000)
    }

    override fun getLayoutParams(componentViewKey: Int): ViewGroup.LayoutParams? {
        // slices is indexed by componentViewKey, and the CommentCell is fetched with an empty key
        // only to choose the reply list's anchor.
        val slice = slices[componentViewKey]
        val cell = sliceData.getDataByKey(CommentCell::class.java, "")
        when (slice) {
            is AvatarSlice -> {
                // The avatar is a square 36sp on each side, converted to pixels. Its id is the
                // anchor the other slices sit to the right of.
                val w = SpUtils.spToPx(context, 36f)
                return RelativeLayout.LayoutParams(w, w).apply {
                    slice.rootView?.id = R.id.comment_user_avatar_view
                }
            }
            is DiggBurySlice -> {
                // The header fills the width right of the avatar and has no BELOW rule, so it sits
                // at the top.
                return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    slice.rootView?.id = R.id.comment_top_info_view
                }
            }
            is CommentContentSlice -> {
                // The content sits right of the avatar and below the header's id.
                return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    addRule(RelativeLayout.BELOW, R.id.comment_top_info_view)
                    slice.rootView?.id = R.id.comment_content_view
                }
            }
            is CommentBottomSlice -> {
                // The normal footer and the sending footer use identical placement below the
                // content; the reply list rule below picks which one to follow.
                return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    addRule(RelativeLayout.BELOW, R.id.comment_content_view)
                    slice.rootView?.id = R.id.comment_normal_bottom_view
                }
            }
            is CommentSendStatusSlice -> {
                return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    addRule(RelativeLayout.BELOW, R.id.comment_content_view)
                    slice.rootView?.id = R.id.comment_sending_bottom_view
                }
            }
            is ReplyListSlice -> {
                return RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    topMargin = UIUtils.dip2Px(context, 12f).toInt()
                    // The reply list goes below the sending footer when the cell's comment has a
                    // non-zero sendState. It goes below the normal footer otherwise, including
                    // when the cell or its comment is null. It always gets a 12dp top margin.
                    if (cell?.comment != null && cell.comment.commentState.sendState != 0) {
                        addRule(RelativeLayout.BELOW, R.id.comment_sending_bottom_view)
                    } else {
                        addRule(RelativeLayout.BELOW, R.id.comment_normal_bottom_view)
                    }
                    slice.rootView?.id = R.id.comment_sub_comment_view
                }
            }
            else -> {
                // Any other slice keeps the layout params its root view already has, which may be
                // null.
                return slice.rootView?.layoutParams
            }
        }
    }

    /**
     * ReplySliceGroup supplies which slices make up this cell and in what order.
     */
    override fun getSequenceProvider() = ReplySliceGroup
}
