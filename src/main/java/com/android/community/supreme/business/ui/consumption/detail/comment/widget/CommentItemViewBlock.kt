/*
 * Binds a CommentItem to one CommentItemView that the block creates once, at full width and
 * wrapped height, and re-renders on every bind.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.view.ViewGroup

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import app.supreme.main.module.business.ui.consumption.detail.comment.model.CommentItem

@ViewBlockDef(CommentItem::class)
class CommentItemViewBlock(context: Context) : ViewBlock<CommentItem>() {
    private val commentItemView: CommentItemView = CommentItemView(context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    override val view: CommentItemView get() = commentItemView

    override fun onDataBind(data: CommentItem) {
        // Each bind renders into the same view instance, so render has to overwrite all state left
        // by the previous item.
        commentItemView.render(data)
    }
}
