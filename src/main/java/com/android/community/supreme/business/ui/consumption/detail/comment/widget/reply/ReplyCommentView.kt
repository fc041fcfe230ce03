/*
 * Lays out one reply row: a left column with a small two-avatar badge and a vertical connecting
 * line below it, and a right column with the replier's name line above the reply text. Both
 * columns are children of one FrameLayout, and only the right column's left margin pushes it past
 * the avatars. The init sequence depends on order: each container must exist before children are
 * added to it, and add order sets top-to-bottom position inside the vertical LinearLayouts. render
 * fills text, name, avatars and line visibility, while renderClickSpan separately applies
 * clickable spans to the same text view.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentSpannableTextView
import com.android.community.supreme.generated.Feed

import comment.cell.CommentReply
import comment.cell.ContentRichSpan
import app.comment.scene.CommentScene
import app.anim.config.Dimens

class ReplyCommentView constructor(
    context: Context, private val style: CommentScene
) : FrameLayout(context) {
    private lateinit var avatarContainer: LinearLayout
    private lateinit var linkLine: View
    private lateinit var replyAvatar: ReplyAvatarView
    private lateinit var replyContainer: LinearLayout
    private lateinit var replyContent: CommentSpannableTextView
    private lateinit var replyUserInfoView: ReplyUserInfoView

    init {
        initAvatarContainer()
        initReplyAvatar()
        initLinkLine()
        initReplyContainer()
        initReplyUserInfo()
        initReplyContent()
    }

    /**
     * Has no backing field, so reading it during init works even though it is declared after the
     * init block; each read builds a new ColorDrawable.
     */
    private val linkLineDrawable
        get() = when (style) {
            CommentScene.NORMAL_COMMENT -> ColorDrawable(Dimens.feedLinkLineColor)
            CommentScene.POST_DETAIL_COMMENT -> ColorDrawable(Dimens.findLinkLineColor)
        }

    private fun initAvatarContainer() {
        // Height MATCH_PARENT lets the column span the whole row, so the weighted link line can
        // stretch down to the bottom.
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            .also { avatarContainer = it }
            .also { addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) }
    }

    private fun initLinkLine() {
        View(context).apply { background = linkLineDrawable }
            .also { linkLine = it }
            .also {
                avatarContainer.addView(
                    it,
                    LinearLayout.LayoutParams(Dimens.linkLineWidth, 0).apply {
                        weight = 1F
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = Dimens.avatarSpacing
                    }
                )
            }
    }

    private fun initReplyAvatar() {
        // true selects ReplyAvatarView's smaller list-size layout.
        replyAvatar = ReplyAvatarView(context, true, style)
        avatarContainer.addView(replyAvatar, Dimens.replyAvatarWidth, Dimens.smallAvatarContainerSize)
    }

    private fun initReplyContainer() {
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            .also { replyContainer = it }
            .also {
                addView(
                    it,
                    LayoutParams(-1, -2).apply {
                        leftMargin = Dimens.replyContainerLeftMargin
                    }
                )
            }
    }

    /**
     * 回复评论的内容。会用到合适的span来渲染点击事件
     */
    private fun initReplyContent() {
        CommentSpannableTextView(context).apply {
            textSize = 14F
            // Long replies are cut to two lines with a trailing ellipsis.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            setLineSpacing(10F, 1F)
            when (style) {
                CommentScene.NORMAL_COMMENT -> setTextColor(Dimens.feedReplyTextColor)
                CommentScene.POST_DETAIL_COMMENT -> setTextColor(Dimens.findReplyTextColor)
            }
            replyContent = this
        }.also {
            replyContainer.addView(
                it,
                LinearLayout.LayoutParams(-2, -2).apply {
                    bottomMargin = Dimens.replyContentBottomMargin
                }
            )
        }
    }

    /**
     * 回复评论的用户信息
     */
    private fun initReplyUserInfo() {
        // false makes the menu icon invisible, but it still reserves its space at the right edge.
        replyUserInfoView = ReplyUserInfoView(context, false, style)
        replyContainer.addView(replyUserInfoView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * The same child views serve each reply, so each call overwrites text, name and line
     * visibility; the avatars keep their old image when a URL is null.
     */
    fun render(replyCell: CommentReply, needShowLinkLine: Boolean) {
        //渲染评论内容
        replyContent.normalRender(replyCell.text)
        //渲染用户信息
        replyUserInfoView.renderForCommentList(replyCell)
        //渲染连接线
        linkLine.visibility = if (needShowLinkLine) VISIBLE else GONE
        //渲染头像
        replyAvatar.render(replyCell)
    }

    fun renderClickSpan(
        contentRichSpan: ContentRichSpan,
        originComment: String,
        post: Feed.Post,
        groupId: Long
    ) = replyContent.renderSpan(contentRichSpan, originComment, post, groupId)
}
