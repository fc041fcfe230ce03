/*
 * Builds the white rounded-corner card shared by interaction notices. The avatar sits directly in
 * this frame, and a vertical container beside it stacks three views: the name-and-time row, the
 * subclass content view and the post card. The init block fixes that order, since the container
 * must exist before the three later steps add to it, and their call order sets the stacking.
 * initContentView runs during this constructor, before any subclass property initializers, so
 * views it creates must be held in lateinit fields. Callers then bind data through the four public
 * views.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.notice.item.PostCardView
import app.notice.item.UserTimeView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

/**
 * 点亮等互动通知的基础控件
 */
abstract class InteractNoticeItem(context: Context) : FrameLayout(context) {
    lateinit var userAvatar: AsyncImageView
    lateinit var userNameAndTimeView: UserTimeView
    lateinit var container: LinearLayout
    lateinit var postView: PostCardView

    init {
        background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius
            }
        //用户头像
        initUserAvatar()
        //容器
        initContainer()
        //用户信息
        initUserNameAndTime()
        //内容控件子类自己实现
        initContentView()
        //帖子信息
        initPostView()
    }

    private fun initContainer() {
        container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The avatar and this container are both placed at the top-left of the frame, so the
        // container clears the avatar only when Dimens.leftMargin is at least Dimens.avatarSize
        // plus Dimens.margin. The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        val containerLayoutParams = LayoutParams(-1, -2).apply {
            val margin = Dimens.margin
            topMargin = margin
            leftMargin = Dimens.leftMargin
            rightMargin = margin
            bottomMargin = margin
        }
        addView(container, containerLayoutParams)
    }

    private fun initPostView() {
        postView = PostCardView(context)
        val postViewLayoutParams = LinearLayout.LayoutParams(-1, Dimens.postHeight).apply {
            topMargin = Dimens.postTopMargin
        }
        container.addView(postView, postViewLayoutParams)
    }

    private fun initUserAvatar() {
        userAvatar = AsyncImageView(context).apply {
            setImageRadius(Dimens.avatarRadius.toFloat())
            setPlaceHolderImage(R.drawable.ic_placeholder)
        }
        val layoutParams = LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply {
            val margin = Dimens.margin
            leftMargin = margin
            topMargin = margin
        }
        addView(userAvatar, layoutParams)
    }

    private fun initUserNameAndTime() {
        userNameAndTimeView = UserTimeView(context)
        container.addView(
            userNameAndTimeView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * 由子类实现具体的 info 信息控件内容
     */
    abstract fun initContentView()
}
