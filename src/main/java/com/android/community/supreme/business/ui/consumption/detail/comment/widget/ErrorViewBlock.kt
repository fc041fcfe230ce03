/*
 * Shows a fixed network-failure message as a list row sized like the empty state. It fills the
 * space from its top to the bottom of the parent's visible area, with Dimens.stateViewMinHeight as
 * the floor. The bound ErrorItem is never read.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import app.supreme.main.module.business.ui.consumption.detail.comment.model.ErrorItem
import app.supreme.main.module.common.theme.size.Dimens
import app.supreme.main.module.common.widget.state.ErrorView
import app.supreme.toolkit.core.android.view.ext.layout.ViewUtils

import lib.log.android.core.util.Log

@ViewBlockDef(ErrorItem::class)
class ErrorViewBlock(context: Context) : ViewBlock<ErrorItem>() {
    private val defaultErrorView: ErrorView = ErrorView(context).apply {
        setText("当前网络不佳，加载失败")
        // The params have to be set before fitHeight, because the callback writes
        // layoutParams.height and would fail if the params were null.
        layoutParams = RecyclerView.LayoutParams(-1, Dimens.stateViewMinHeight)
        ViewUtils.fitHeight(this) {
            val upperRect = Rect()
            val bottomRect = Rect()
            (parent as ViewGroup).getGlobalVisibleRect(upperRect)
            this.getGlobalVisibleRect(bottomRect)
            val targetHeight = (upperRect.bottom - bottomRect.top)
            this.layoutParams.height =
                maxOf(targetHeight, Dimens.stateViewMinHeight)
            // requestLayout is needed because changing the height field alone does not start a new
            // measure pass.
            requestLayout()
        }
    }


    override val view: View get() = defaultErrorView

    override fun onDataBind(data: ErrorItem) {
        Log.log("DemoUser", "loadingviewblock ondatabind")
    }

}
