/*
 * Shows one row naming a reply's author, an optional role badge and, when the reply answers
 * someone, a fixed reply word followed by that person's name. The constructor builds four text
 * views once and adds them in order. render then only sets text and toggles visibility, so the
 * view can be reused for each new reply without adding more children.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import comment.cell.CommentReply
import app.comment.scene.CommentScene

/**
 * style is read only when the author's name view is built, to pick its text color.
 */
class ReplyUserNameView(
    context: Context,
    private val style: CommentScene
) : LinearLayout(context) {

    private lateinit var replyUser: TextView
    private lateinit var reply: TextView
    private lateinit var repliedUser: TextView
    private lateinit var identity: TextView

    init {
        // Forcing left-to-right keeps the order name, badge, reply word, replied name even in
        // right-to-left locales.
        layoutDirection = LAYOUT_DIRECTION_LTR
        // The order of these calls is the order of the addView calls, and so the order of the
        // children on screen.
        replyUser = createReplyUser()
        identity = createIdentity()
        reply = createReply()
        repliedUser = createRepliedUser()
    }

    private fun createIdentity() = with(Dimens) {
        TextView(context).apply {
            textSize = 9f
            gravity = Gravity.CENTER
            // The badge starts hidden and takes no space until renderIdentity finds a non-blank
            // label.
            visibility = GONE
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.identityBackgroundColor)
                cornerRadius = Dimens.identityCornerRadius
            }
            paint.isFakeBoldText = true
            setTextColor(Dimens.identityTextColor)
        }
    }.also { identity = it }.let {
        addView(it, LayoutParams(Dimens.identityWidth, Dimens.identityHeight).apply {
            leftMargin = Dimens.leftMargin
            gravity = Gravity.CENTER_VERTICAL
        })
        it
    }

    private fun createRepliedUser() = with(Dimens) {
        TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
            visibility = GONE
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // The minimum width keeps some room for the replied name, while one line with an end
            // ellipsis trims long names.
            minWidth = Dimens.repliedUserMinWidth
            setTextColor(Dimens.userTextColor)
        }
    }.also { repliedUser = it }.let {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.rowHeight).apply {
            leftMargin = Dimens.leftMargin
        })
        it
    }

    private fun createReply() = with(Dimens) {
        TextView(context).apply {
            text = "回复"
            textSize = 12f
            gravity = Gravity.CENTER
            visibility = GONE
            setTextColor(Dimens.replyTextColor)
        }
    }.also { reply = it }.let {
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.rowHeight).apply {
            leftMargin = Dimens.leftMargin
        })
        it
    }

    private fun createReplyUser() = TextView(context).apply {
        textSize = 12f
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(
            when (style) {
                CommentScene.NORMAL_COMMENT -> Dimens.userTextColor
                CommentScene.POST_DETAIL_COMMENT -> Dimens.replyUserHighlightColor
            }
        )
    }.also { replyUser = it }.let {
        addView(
            it, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.rowHeight)
        )
        it
    }

    fun render(replyBean: CommentReply) {
        replyUser.text = replyBean.user.displayName
        renderIdentity(replyBean.roleLabel)
        renderReply(replyBean)
    }

    private fun renderIdentity(label: String) {
        // A label of only spaces counts as blank, so the badge stays hidden instead of showing an
        // empty pill.
        if (label.isNotBlank()) {
            identity.visibility = VISIBLE
            identity.text = label
        } else {
            identity.visibility = GONE
        }
    }

    private fun renderReply(replyBean: CommentReply) {
        // A missing replied comment, user or name, or a blank name, gives null. That hides the
        // reply word and the replied name together, so the reply word never appears alone.
        val user = replyBean.replyToComment?.user?.displayName?.takeIf {
            it.isNotBlank()
        }
        if (user != null) {
            this.reply.visibility = VISIBLE
            repliedUser.visibility = VISIBLE
            repliedUser.text = replyBean.replyToComment?.user?.displayName
        } else {
            this.reply.visibility = GONE
            repliedUser.visibility = GONE
        }
    }
}
