/*
 * Binds a ReplyItem to a single ReplyItemView built once at full width and wrapped height, and
 * every bind re-renders that same view.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.view.ViewGroup

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import app.supreme.main.module.business.ui.consumption.detail.comment.model.ReplyItem

/**
 * 回复指定评论的回复
 */
@ViewBlockDef(ReplyItem::class)
class ReplyItemViewBlock(context: Context) : ViewBlock<ReplyItem>() {
    private val replyItemView: ReplyItemView = ReplyItemView(context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    /**
     * The view type is narrowed to ReplyItemView so callers get the concrete class without
     * casting.
     */
    override val view: ReplyItemView get() = replyItemView

    override fun onDataBind(data: ReplyItem) {
        replyItemView.render(data)
    }
}
