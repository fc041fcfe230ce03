/*
 * Builds one reply row. An avatar column sits on the left, holding the avatar and a vertical
 * connector line. A second column, offset by a left margin, holds the user info above the comment
 * text. bindFeedData renders a ReplyListCard and routes the menu and row clicks to the
 * CommentListener. doAnchoredAnimation briefly tints the background to highlight the row, while a
 * touch listener swaps the background between pressed and normal colors.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply.ReplyAvatarView
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply.ReplyUserInfoView
import com.android.community.supreme.generated.Feed

import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import comment.cell.ContentRichSpan
import app.comment.item.ReplyListCard
import app.comment.detail2.CommentListener
import app.comment.scene.CommentScene

class ReplyItemView(context: Context, private val callback: CommentListener) :
    FrameLayout(context) {

    private lateinit var avatarContainer: LinearLayout
    private lateinit var linkLine: View
    private lateinit var replyAvatar: ReplyAvatarView
    private lateinit var replyContainer: LinearLayout
    private lateinit var replyContent: CommentSpannableTextView
    private lateinit var replyUserInfoView: ReplyUserInfoView

    /**
     * The order matters: the avatar container must exist before the avatar and line are added to
     * it, and the reply container must exist before the user info and content, or the lateinit
     * fields throw.
     */
    init {
        initAvatarContainer()
        initReplyAvatar()
        initLinkLine()
        initReplyContainer()

        initReplyUserInfo()
        initReplyContent()

        setPadding(Dimens.horizontalSpacing, Dimens.spacing, Dimens.horizontalSpacing, 0)

        // Down and up or cancel return false, so click handling still runs after the color swap.
        // Every other action, such as move, returns true and is consumed here.
        setOnTouchListener { _, ev ->
            when {
                ev?.action == MotionEvent.ACTION_DOWN -> {
                    background = ColorDrawable(Dimens.pressedColor)
                    false
                }
                ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL -> {
                    background = ColorDrawable(Dimens.normalColor)
                    false
                }
                else -> true
            }
        }

    }

    /**
     * The value runs from 1 to 0, so (1 - value) * 8 raises the alpha from 0 to 8 out of 255. For
     * example, a value of 0.5 gives alpha 4, a faint black tint.
     */
    private fun doFadeInAnimation() {

        val animation = ValueAnimator.ofFloat(1f, 0f)
        animation.interpolator = DecelerateInterpolator(2.5f)
        animation.duration = ANIM_DURATION
        animation.addUpdateListener {
            val alpha = ((1 - it.animatedValue as Float) * 8).toInt()
            background = ColorDrawable(Color.argb(alpha, 0, 0, 0))
        }
        animation.start()
    }

    /**
     * This is the reverse of the fade-in: the value runs from 0 to 1, so the alpha drops from 8
     * back to 0, leaving a transparent background.
     */
    private fun doFadeOutAnimation() {
        val animation = ValueAnimator.ofFloat(0f, 1f)
        animation.interpolator = DecelerateInterpolator(2.5f)
        animation.duration = ANIM_DURATION
        animation.addUpdateListener {
            val alpha = ((1 - it.animatedValue as Float) * 8).toInt()
            background = ColorDrawable(Color.argb(alpha, 0, 0, 0))
        }
        animation.start()
    }

    /**
     * The fade-in runs for ANIM_DURATION. The fade-out is handed to MainThreadPoster with a delay
     * argument of 1500, so the tint stays between the two animations.
     */
    fun doAnchoredAnimation() {
        doFadeInAnimation()
        MainThreadPoster.postFunctionDelayedAlt({
            doFadeOutAnimation()
        }, 1500)
    }

    private fun initAvatarContainer() {
        avatarContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Matching the parent's height lets the connector line stretch to the row's full height.
        addView(avatarContainer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }

    private fun initReplyAvatar() {
        replyAvatar = ReplyAvatarView(context, false, CommentScene.NORMAL_COMMENT)
        avatarContainer.addView(
            replyAvatar,
            Dimens.avatarWidth,
            Dimens.avatarHeight
        )
    }

    private fun initReplyContainer() {
        replyContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(
            replyContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // FrameLayout stacks its children, so this margin is what places the reply column
                // beside the avatar column instead of over it.
                leftMargin = Dimens.replyContainerLeftMargin
            }
        )
    }


    private fun initReplyUserInfo() {
        replyUserInfoView = ReplyUserInfoView(context, true, CommentScene.NORMAL_COMMENT)
        replyContainer.addView(
            replyUserInfoView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
    }

    private fun initReplyContent() {
        replyContent = CommentSpannableTextView(context).apply {
            textSize = 14f
            setLineSpacing(10f, 1f)
            setTextColor(Dimens.replyTextColor)
        }

        replyContainer.addView(
            replyContent, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = Dimens.spacing
                bottomMargin = Dimens.replyContentBottomMargin
            }
        )
    }

    private fun initLinkLine() {
        linkLine = View(context).apply {
            background = ColorDrawable(Dimens.linkLineColor)
        }
        // A height of 0 with weight 1 makes the line fill whatever height the avatar column has
        // left below the avatar.
        avatarContainer.addView(
            linkLine, LinearLayout.LayoutParams(
                Dimens.linkLineWidth, 0
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.linkLineTopMargin
            }
        )
    }

    private fun renderClickSpan(
        contentRichSpan: ContentRichSpan, originComment: String,
        post: Feed.Post, groupId: Long
    ) {
        replyContent.renderSpan(contentRichSpan, originComment, post, groupId)
    }

    private fun renderLinkLine(needShowLinkLine: Boolean) {
        linkLine.visibility = if (needShowLinkLine) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The card's showDivider flag decides whether the connector line is shown. A menu click
     * reports a reply, while a click anywhere on the row calls onCommentLiked with the reply cell
     * and the position.
     */
    fun bindFeedData(data: ReplyListCard, pos: Int) {
        render(
            data,
            data.showDivider,
            data.feedPost,
            data.mixGroup.id
        )
        setMenuClickListener {
            callback.onReplyClicked(pos, data)
        }
        setOnClickListener { callback.onCommentLiked(data.replyCell, pos) }
    }

    fun render(
        replyBean: ReplyListCard,
        needShowLinkLine: Boolean,
        post: Feed.Post, groupId: Long
    ) {
        // The plain text set here is replaced at once by renderClickSpan, so the final text is
        // built from replyCell.content and its rich spans.
        replyContent.normalRender(replyBean.replyCell.text)
        replyUserInfoView.renderForReplyList(replyBean.replyCell)
        replyAvatar.render(replyBean.replyCell)
        renderLinkLine(needShowLinkLine)
        renderClickSpan(
            replyBean.replyCell.richSpan,
            replyBean.replyCell.content, post, groupId
        )
    }

    fun setMenuClickListener(menuClickListener: () -> Unit) {
        replyUserInfoView.setMenuClickListener(menuClickListener)
    }

    companion object {
        /**
         * The duration, in milliseconds, of each fade animation.
         */
        val ANIM_DURATION = 200L
    }
}
