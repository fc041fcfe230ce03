/*
 * Draws two overlapping avatars for a reply: the replied-to user's faded avatar underneath, and
 * the replier's avatar on top inside a rounded, colored backing. The constructor picks small or
 * large sizes from forCommentList and the backing color from the comment scene, then builds both
 * views once; render only swaps image URLs afterwards. FrameLayout draws children in the order
 * they were added, so init must create the replied avatar before the reply avatar to keep the
 * replier in front.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout

import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

import comment.cell.CommentReply
import app.comment.scene.CommentScene
import app.anim.config.Dimens

class ReplyAvatarView constructor(
    context: Context, forCommentList: Boolean, style: CommentScene
) : FrameLayout(context) {
    /**
     * Assigned inside initReplyUserAvatar and initRepliedUserAvatar, so both are set before init
     * finishes and render can use them.
     */
    private lateinit var replyUserAvatar: AsyncImageView
    private lateinit var repliedUserAvatar: AsyncImageView

    init {
        initRepliedUserAvatar(forCommentList)
        initReplyUserAvatar(forCommentList, style)
    }

    /**
     * Both scenes build the same rounded rectangle and differ only in fill color.
     */
    private fun getAvatarContainerBackground(style: CommentScene): Drawable = when (style) {
        CommentScene.NORMAL_COMMENT -> GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.avatarBackgroundColor)
            cornerRadius = Dimens.replyAvatarSize.toFloat()
        }
        CommentScene.POST_DETAIL_COMMENT -> GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = Dimens.replyAvatarSize.toFloat()
        }
    }

    /**
     * The list layout uses smaller margins and adds the border width only to the top one; the
     * larger layout adds the border width to both margins.
     */
    private fun getRepliedUserAvatarLp(forCommentList: Boolean) = if (forCommentList) {
        LayoutParams(Dimens.smallRepliedAvatarSize, Dimens.smallRepliedAvatarSize).apply {
            leftMargin = Dimens.smallRepliedAvatarLeftMargin
            topMargin = Dimens.smallRepliedAvatarTopMargin + Dimens.avatarBorderWidth
        }
    } else {
        LayoutParams(Dimens.repliedAvatarSize, Dimens.repliedAvatarSize).apply {
            leftMargin = Dimens.avatarBorderWidth + Dimens.repliedAvatarLeftMargin
            topMargin = Dimens.avatarBorderWidth + Dimens.avatarSpacing
        }
    }

    private fun getReplyUserAvatarContainerLp(forCommentList: Boolean) = if (forCommentList) {
        LayoutParams(Dimens.smallAvatarContainerSize, Dimens.smallAvatarContainerSize)
    } else {
        LayoutParams(Dimens.avatarContainerSize, Dimens.avatarContainerSize)
    }

    private fun getReplyUserAvatarLp(forCommentList: Boolean) = if (forCommentList) {
        LayoutParams(Dimens.smallAvatarSize, Dimens.smallAvatarSize).apply { gravity = Gravity.CENTER }
    } else {
        LayoutParams(Dimens.replyAvatarSize, Dimens.replyAvatarSize).apply { gravity = Gravity.CENTER }
    }

    private fun initRepliedUserAvatar(forCommentList: Boolean) =
        AsyncImageView(context).apply {
            setImageRadius(Dimens.avatarImageRadius.toFloat())
            setPlaceHolderImage(R.drawable.ic_placeholder)
            // 0.7 alpha draws the replied-to avatar partly transparent behind the reply avatar.
            alpha = 0.7F
            repliedUserAvatar = this
        }.also { addView(it, getRepliedUserAvatarLp(forCommentList)) }

    /**
     * Adds the rounded backing FrameLayout to this view first, then nests the reply avatar
     * centered inside it; the chain's result is the Unit from the inner addView.
     */
    private fun initReplyUserAvatar(forCommentList: Boolean, style: CommentScene) =
        FrameLayout(context).apply { background = getAvatarContainerBackground(style) }
            .also { addView(it, getReplyUserAvatarContainerLp(forCommentList)) }
            .addView(
                AsyncImageView(context).apply {
                    setImageRadius(Dimens.smallAvatarSize.toFloat())
                    setPlaceHolderImage(R.drawable.ic_placeholder)
                    replyUserAvatar = this
                }, getReplyUserAvatarLp(forCommentList)
            )

    /**
     * A null profile URL for either user skips that setImageURI call, leaving the placeholder or
     * whatever image was set earlier.
     */
    fun render(replyCell: CommentReply) {
        //渲染回复评论的用户头像
        replyCell.user.userProfileImageUrl?.let { replyUserAvatar.setImageURI(it) }
        //渲染被回复评论的用户头像
        replyCell.replyToComment?.user?.userProfileImageUrl?.let { repliedUserAvatar.setImageURI(it) }
    }
}
