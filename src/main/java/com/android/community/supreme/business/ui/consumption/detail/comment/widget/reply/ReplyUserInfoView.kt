/*
 * Lays out a reply's header row in a RelativeLayout, with the user name pinned left, an optional
 * time label to its right, and a menu icon pinned to the right edge. Explicit ids let the
 * RelativeLayout rules refer to sibling views, so the name view must be added before the time
 * label whose rule points at it. The comment-list render fills only the name, while the reply-list
 * render also shows the creation time; the menu callback is wired separately through
 * setMenuClickListener.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrarex.android.community.supreme.R

import app.community.util.formatTimeAgo
import comment.cell.CommentReply
import app.comment.scene.CommentScene
import app.anim.config.Dimens

class ReplyUserInfoView constructor(
        context: Context,
        needMenuIcon: Boolean,
        private val style: CommentScene
) : RelativeLayout(context) {
    private lateinit var menuIcon: ImageView
    private lateinit var replyTime: TextView
    private lateinit var replyUserNameView: ReplyUserNameView

    init {
        initMenuIcon(needMenuIcon)
        initReplyUserNameView()
        initReplyTime()
    }

    private fun initMenuIcon(needMenuIcon: Boolean) {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_grey_third_circle)
            // INVISIBLE rather than GONE keeps the icon's space taken when no menu is wanted.
            visibility = if (needMenuIcon) VISIBLE else View.INVISIBLE
            id = MENU_ICON
            menuIcon = this
        }.also {
            addView(
                    it,
                    LayoutParams(Dimens.smallAvatarSize, Dimens.smallAvatarSize).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
            )
        }
    }

    private fun initReplyTime() =
            TextView(context).apply {
                setTextSize(12F)
                gravity = Gravity.CENTER
                // Stays hidden until renderReplyTime runs, and only renderForReplyList calls it.
                visibility = View.INVISIBLE
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                id = REPLY_TIME
                setTextColor(Dimens.replyTimeTextColor)
            }
                    .also { replyTime = it }
                    .also {
                        addView(
                                it,
                                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                                        .apply {
                                            rightMargin = Dimens.replyInfoSpacing
                                            // Reads replyUserNameView, so initReplyUserNameView
                                            // must run first or the lateinit access throws.
                                            addRule(RIGHT_OF, replyUserNameView.id)
                                            addRule(RelativeLayout.CENTER_VERTICAL)
                                        }
                        )
                    }

    private fun initReplyUserNameView() =
            ReplyUserNameView(context, style)
                    .apply { id = REPLY_USERNAME }
                    .also {
                        replyUserNameView = it
                        addView(
                                replyUserNameView,
                                LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.smallAvatarSize).apply {
                                    rightMargin = Dimens.replyInfoSpacing
                                    addRule(ALIGN_PARENT_LEFT)
                                }
                        )
                    }

    private fun renderReplyTime(text: String) {
        replyTime.visibility = View.VISIBLE
        replyTime.text = text
    }

    /**
     * Leaves the time label untouched, so it stays hidden unless renderForReplyList has already
     * shown it on this view.
     */
    fun renderForCommentList(replyBean: CommentReply) = replyUserNameView.render(replyBean)

    fun renderForReplyList(replyBean: CommentReply) {
        replyUserNameView.render(replyBean)
        // The label shows createTime as formatted by formatTimeAgo and becomes visible.
        renderReplyTime(replyBean.createTime.formatTimeAgo())
    }

    fun setMenuClickListener(menuClickListener: () -> Unit) {
        // Each call replaces the icon's earlier listener; the clicked view is dropped and the
        // callback takes no arguments.
        menuIcon.setOnClickListener { menuClickListener.invoke() }
    }

    companion object {
        /**
         * Ids assigned in init so RelativeLayout rules can reference sibling views.
         */
        const val MENU_ICON = 1001
        const val REPLY_TIME = 1002
        const val REPLY_USERNAME = 1003
    }
}
