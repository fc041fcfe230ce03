/*
 * Shows a fixed empty-state message with an image as a list row. The row stretches to fill the
 * rest of its parent's visible area and is never shorter than Dimens.stateViewMinHeight. Binding
 * only logs, and the content never changes.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import com.lorrarex.android.community.supreme.R

import app.supreme.main.module.business.ui.consumption.detail.comment.model.EmptyItem
import app.supreme.main.module.common.theme.size.Dimens
import app.supreme.main.module.common.widget.state.EmptyView
import app.supreme.toolkit.core.android.view.ext.layout.ViewUtils

import lib.log.android.core.util.Log

@ViewBlockDef(EmptyItem::class)
class EmptyViewBlock(context: Context) : ViewBlock<EmptyItem>() {
    private val defaultEmptyView: EmptyView = EmptyView(context, "暂无评论", R.drawable.empty_page_error).apply {
        layoutParams = RecyclerView.LayoutParams(-1, Dimens.stateViewMinHeight)
        // The callback measures from this view's visible top to the parent's visible bottom. The
        // cast throws if the view has no parent when the callback runs.
        ViewUtils.fitHeight(this) {
            val upperRect = Rect()
            val bottomRect = Rect()
            (parent as ViewGroup).getGlobalVisibleRect(upperRect)
            this.getGlobalVisibleRect(bottomRect)
            val targetHeight = (upperRect.bottom - bottomRect.top)
            // Example: a parent bottom of 1800 and a view top of 600 give 1200. A view top of 1700
            // gives 100, which falls back to the minimum.
            this.layoutParams.height =
                Math.max(targetHeight, Dimens.stateViewMinHeight)
            requestLayout()
        }
    }


    override val view: View get() = defaultEmptyView

    override fun onDataBind(data: EmptyItem) {
        Log.log("DemoUser", "defaultEmptyView onDataBind")
    }
}
