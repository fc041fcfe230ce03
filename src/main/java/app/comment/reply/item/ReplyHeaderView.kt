package app.comment.reply.item

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.comment.scene.CommentScene
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentItemView
import com.android.community.supreme.generated.Feed
import comment.cell.CommentCell2

/**
 * The head of the comment detail page: the main comment, without its inline replies (they are the
 * list below), and the "全部回复 · N" line above the replies.
 */
class ReplyHeaderView(context: Context) : LinearLayout(context) {

    val commentView = CommentItemView(context, style = CommentScene.NORMAL_COMMENT)

    val replyCountView = TextView(context)

    init {
        orientation = VERTICAL
        addView(commentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        replyCountView.textSize = 14f
        replyCountView.setTextColor(Dimens.replySecondaryTextColor)
        replyCountView.setPadding(Dimens.paddingHorizontal, Dimens.paddingVertical, Dimens.paddingHorizontal, Dimens.paddingVertical)
        addView(replyCountView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(commentCell: CommentCell2, post: Feed.Post, groupId: Long) {
        commentView.renderWithSpanIfNeeded(commentCell, post, groupId, showReply = false)
    }
}
