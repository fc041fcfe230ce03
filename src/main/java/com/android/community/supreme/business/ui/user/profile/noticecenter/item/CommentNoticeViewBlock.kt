/*
 * Adapts InteractionNotice data to a single CommentNoticeItem view, created once per block at full
 * width and wrapped height. Each bind re-renders that view from data.notice and attaches no click
 * listeners.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter.item

import android.content.Context
import android.view.ViewGroup
import app.notice.model.InteractionNotice
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

@ViewBlockDef(InteractionNotice::class)
class CommentNoticeViewBlock(context: Context) : ViewBlock<InteractionNotice>() {
    private val commentInfoView: CommentNoticeItem =
        CommentNoticeItem(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }


    /**
     * Returns the same instance on every access, so each rebind reuses one view instead of
     * building a new one.
     */
    override val view: CommentNoticeItem get() = commentInfoView
    override fun onDataBind(data: InteractionNotice) {
        commentInfoView.render(data.notice)
    }
}
