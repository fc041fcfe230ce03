/*
 * Renders one comment or reply notice in the row layout inherited from InteractNoticeItem and adds
 * a ReplyView below its content. A notification whose reply.reply.id is 0 counts as a top-level
 * comment. Any other id makes it a reply, shown under its parent comment. render fills the avatar,
 * post, name and time from the chosen entity. The setters attach click listeners that carry
 * comment ids and the list position.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.notice.item.ReplyClickListener
import app.notice.item.ReplyToggleClickListener
import app.notice.item.ReplyView
import app.notice.model.InteractionNotice
import app.anim.config.Dimens
import app.community.util.formatTimeAgo
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Notice

class CommentNoticeItem(context: Context) : InteractNoticeItem(context) {
    /**
     * Created in initContentView. render and every listener setter read it, so they throw if
     * called before that method has run.
     */
    private lateinit var commentAndReply: ReplyView
    override fun initContentView() {
        commentAndReply = ReplyView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = Dimens.contentTopMargin
            }
        }
        container.addView(commentAndReply)
    }

    fun render(notice: Notice.Notification) {
        val commentEntity = notice.getRenderCommentEntity()
        userAvatar.setImageURI(commentEntity.user.avatar.url)
        postView.bindPost(notice.reply.post)
        userNameAndTimeView.setUserInfo(
            commentEntity.user.nickname,
            commentEntity.createTime.formatTimeAgo()
        )
        // Example: a reply id of 0 hides the parent bar and binds the comment itself. An id of 57
        // shows the parent comment's text in the bar and binds the reply.
        if (notice.reply.reply.id == 0L) {//是一级评论
            commentAndReply.commentBar.visibility = View.GONE
            //显示评论内容
            commentAndReply.bindComment(notice.reply.comment, true)
        } else {
            val stem = notice.reply.comment
            commentAndReply.commentBar.visibility = View.VISIBLE
            // Any status other than NormalCommentStatus shows the fixed deleted-comment
            // placeholder in place of the parent's text.
            if (stem.status == Notice.CommentStatus.NormalCommentStatus)
                commentAndReply.commentBar.commentText.text = stem.text
            else
                commentAndReply.commentBar.commentText.text = "评论已被删除"
            commentAndReply.bindComment(notice.reply.reply, false)
        }
    }

    fun setCommentClickListener(
        commentClickListener: (InteractionNotice, Long, Int) -> Unit,
        data: InteractionNotice,
        pos: Int
    ) {
        // This bar always anchors on the parent comment's id, even when the notice itself is a
        // reply.
        commentAndReply.commentBar.setOnClickListener(
            ReplyClickListener(
                data,
                commentClickListener,
                data.notice.reply.comment.id,
                pos
            )
        )
    }

    fun setPostViewClickListener(
        postViewClickListener: (Feed.Post, Int) -> Unit,
        post: Feed.Post,
        pos: Int
    ) {
        postView.setOnClickListener {
            postViewClickListener.invoke(post, pos)
        }
    }

    /**
     * Picks the entity whose author and time are shown: the comment for a top-level notice, the
     * reply otherwise.
     */
    private fun Notice.Notification.getRenderCommentEntity() =
        if (reply.reply.id == 0L) reply.comment else reply.reply

    /**
     * Uses the same zero-id rule as getRenderCommentEntity and returns the id of the entity being
     * shown.
     */
    private fun InteractionNotice.getAnchoredId() =
        if (notice.reply.reply.id == 0L) notice.reply.comment.id else notice.reply.reply.id


    fun setReplyClickListener(
        replyClickListener: (InteractionNotice, Long, Int) -> Unit,
        data: InteractionNotice,
        pos: Int
    ) {
        // Inside apply, this is the anchored id, which is handed to ReplyToggleClickListener along
        // with the ReplyView, the notice and the position.
        data.getAnchoredId().apply {
            commentAndReply.replyView.setOnClickListener(ReplyToggleClickListener(
                commentAndReply,
                data,
                replyClickListener,
                this,
                pos
            ))
        }
    }
}
