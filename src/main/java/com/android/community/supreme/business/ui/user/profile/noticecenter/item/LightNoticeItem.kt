/*
 * Fills the card's content slot with one text line. render copies a Notification into the
 * inherited views: the icon goes to the avatar, the reply post to the card, the title and relative
 * time to the name row, and desc to the text.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import app.anim.config.Dimens
import app.community.util.formatTimeAgo
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.Notice

/**
 * 点亮时的消息格式
 */
class LightNoticeItem(context: Context) : InteractNoticeItem(context) {

    private lateinit var lightInfo: TextView

    /**
     * Runs from the superclass init between the name row and the post card, so lightInfo sits
     * between them; render overwrites this placeholder text with desc.
     */
    override fun initContentView() {
        lightInfo = TextView(context).apply {
            text = "点亮了你的帖子"
            textSize = 14f
            setLineSpacing(10f, 1f)
            setTextColor(Dimens.lightTextColor)
        }
        val layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
            topMargin = Dimens.infoTopMargin
        }
        container.addView(lightInfo, layoutParams)
    }

    /**
     * 数据渲染
     */
    fun render(notice: Notice.Notification) {
        userAvatar.setImageURI(notice.noticeIcon.url)

        postView.bindPost(notice.reply.post)

        userNameAndTimeView.setUserInfo(notice.title, notice.createTime.formatTimeAgo())

        lightInfo.text = notice.desc
    }

    fun setPostViewClickListener(
        postViewClickListener: (post: Feed.Post, pos: Int) -> Unit,
        post: Feed.Post,
        pos: Int
    ) {
        // Captures post and pos as passed; a later call replaces this listener.
        postView.setOnClickListener { postViewClickListener(post, pos) }
    }
}
