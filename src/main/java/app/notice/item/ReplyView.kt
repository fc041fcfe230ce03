/*
 * Stacks a reply text of up to two lines above an indented CommentBarView, which starts out
 * hidden. bindComment fills only the reply text. For a normal comment, it prefixes a fixed label
 * chosen by isPostComment. For any other status, it shows a fixed deleted-comment message. The
 * comment bar's visibility is set elsewhere, and ReplyToggleClickListener reads it.
 */
package app.notice.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.generated.Notice

/**
 * 消息中 评论回复
 */
class ReplyView : LinearLayout {

    internal var replyView: TextView
    internal var commentBar: CommentBarView

    constructor(context: Context) : super(context) {
        orientation = VERTICAL

        //评论
        replyView = TextView(context).apply {
            textSize = 14f
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setLineSpacing(10f, 1f)
            setTextColor(Color.BLACK)
        }
        addView(replyView, -2, -2)

        //消息默认状态所在的评论
        commentBar = CommentBarView(context).apply {
            // Hidden by default. Whoever shows this bar also changes which status
            // ReplyToggleClickListener checks.
            visibility = View.GONE
        }

        addView(
            commentBar,
            LayoutParams(-2, -2).apply {
                topMargin = Dimens.margin
                leftMargin = Dimens.replyIndent
            }
        )
    }

    fun bindComment(comment: Notice.Comment, isPostComment: Boolean) {
        if (comment.status == Notice.CommentStatus.NormalCommentStatus) {
            val text = comment.text
            val commentText =
                if (isPostComment) "评论了你的帖子：" else "回复了你："
            // The label comes first, so the span range for the label starts at index 0.
            val span = SpannableString("$commentText$text")
            // Only the label gets Dimens.textColor. For example, an 8-character label is tinted
            // over indices 0 to 8, and the comment body keeps the view's black colour.
            span.setSpan(
                ForegroundColorSpan(Dimens.textColor),
                0,
                commentText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // This resets the colour to black because a previous bind of a deleted comment left
            // the whole view in Dimens.textColor.
            replyView.setTextColor(Color.BLACK)
            replyView.text = span
        } else {
            replyView.setTextColor(Dimens.textColor)
            replyView.text = "回复了你：评论已被删除"
        }
    }

}
