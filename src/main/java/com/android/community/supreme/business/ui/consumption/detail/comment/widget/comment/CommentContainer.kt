/*
 * Lays out one comment as an avatar beside a vertical column that holds the author line
 * (CommentUserInfoView) and the comment body. The CommentScene given at construction picks the
 * body text color and is passed on to the author line. All views are built once in init. render
 * fills the avatar, author line and body from a CommentCell2. renderSpan and setMenuClickListener
 * only forward to the child views.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.comment

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.comment.scene.CommentScene
import app.community.util.formatTimeAgo
import comment.cell.CommentCell2
import comment.cell.ContentRichSpan
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.CommentSpannableTextView
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R

class CommentContainer(context: Context, private val style: CommentScene) :
        LinearLayout(context) {
    private lateinit var avatar: AsyncImageView
    private lateinit var commentHolder: LinearLayout
    private lateinit var commentContent: CommentSpannableTextView

    private lateinit var commentUserInfo: CommentUserInfoView

    /**
     * initCommentHolder must run before the next two calls, because they add into commentHolder.
     * Calling them first would read an uninitialized lateinit and throw. Their own order puts the
     * author line above the body.
     */
    init {
        initAvatar()
        initCommentHolder()
        initCommentUserInfo()

        initCommentContent()
    }

    private fun initAvatar() {
        AsyncImageView(context).apply {
            setImageRadius(Dimens.avatarRadius.toFloat())
            setPlaceHolderImage(R.drawable.ic_placeholder)
            avatar = this
            addView(this, Dimens.avatarSize, Dimens.avatarSize)
        }
    }

    private fun initCommentContent() {
        CommentSpannableTextView(context).apply {
            textSize = 14f
            gravity = Gravity.CENTER_VERTICAL
            // The when has no else branch, so adding a new CommentScene case stops compilation
            // here until a color is chosen for it.
            setTextColor(when (style) {
                CommentScene.NORMAL_COMMENT -> Dimens.commentTextColor
                CommentScene.POST_DETAIL_COMMENT -> Dimens.replyCommentTextColor
            })
            // This adds 10 pixels of extra space between lines and keeps the line-height
            // multiplier at 1.
            setLineSpacing(10f, 1f)
            commentContent = this
            commentHolder.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.innerMargin
            })
        }
    }

    private fun initCommentHolder() {
        LinearLayout(context).apply {
            orientation = VERTICAL
            commentHolder = this
            // The explicit label is needed because, inside apply, a bare addView would add the
            // column into itself. MATCH_PARENT plus the left margin makes the column fill the
            // width to the right of the avatar.
            this@CommentContainer.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = Dimens.itemMargin
            })
        }
    }

    private fun initCommentUserInfo() {
        commentUserInfo = CommentUserInfoView(context, style)
        commentHolder.addView(commentUserInfo, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun renderCommentContent(commentCell: CommentCell2) {
        // isDeleted is nullable, so comparing it with true treats null the same as not deleted.
        if (commentCell.isDeleted == true) {
            commentContent.text = "评论已被删除"
            commentContent.setTextColor(Dimens.secondaryTextColor)
        } else {
            // The normal color is set again on every render. Without this, a view that once showed
            // a deleted comment in the secondary color would keep that color for later,
            // non-deleted comments.
            commentContent.setTextColor(when (style) {
                CommentScene.NORMAL_COMMENT -> Dimens.commentTextColor
                CommentScene.POST_DETAIL_COMMENT -> Dimens.replyCommentTextColor
            })
            commentContent.normalRender(commentCell.text)
        }
    }

    fun render(commentCell: CommentCell2) {
        avatar.setImageURI(commentCell.user.userProfileImageUrl)
        commentUserInfo.render(
                commentCell.user.name,
                if (commentCell.user.badge.firstOrNull()?.tagType == 1) "区长" else "",
                commentCell.createTime.formatTimeAgo()
        )
        renderCommentContent(commentCell)
    }

    fun renderSpan(contentRichSpan: ContentRichSpan,
                   originComment: String,
                   post: Feed.Post,
                   groupId: Long,
                   isLight: Boolean) {
        // Only the body text is touched. The avatar and author line keep whatever the last render
        // set.
        commentContent.renderSpan(contentRichSpan, originComment, post, groupId, isLight)
    }

    /**
     * Wires the menu icon inside the author line, which exists from construction, so this can be
     * called at any time after the constructor.
     */
    fun setMenuClickListener(menuClickListener: () -> Unit) {
        commentUserInfo.setMenuClickListener(menuClickListener)
    }

}
