/*
 * Shows a loading indicator as a list row that grows to reach the bottom of the parent's visible
 * area. It never drops below Dimens.stateViewMinHeight and uses the same height rule as the empty
 * and error rows. Binding only logs.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import app.supreme.main.module.business.ui.consumption.detail.comment.model.LoadingItem
import app.supreme.main.module.common.theme.size.Dimens
import app.supreme.main.module.common.widget.state.LoadingView
import app.supreme.toolkit.core.android.view.ext.layout.ViewUtils

import lib.log.android.core.util.Log

@ViewBlockDef(LoadingItem::class)
class LoadingViewBlock(context: Context) : ViewBlock<LoadingItem>() {
    private val defaultLoadingView: LoadingView = LoadingView(context).apply {
        layoutParams = RecyclerView.LayoutParams(-1, Dimens.stateViewMinHeight)
    }.apply {
        // This second apply runs after the first, so the layoutParams already exist when the
        // callback assigns their height.
        ViewUtils.fitHeight(this) {
            val upperRect = Rect()
            val bottomRect = Rect()
            (parent as ViewGroup).getGlobalVisibleRect(upperRect)
            this.getGlobalVisibleRect(bottomRect)
            val targetHeight = (upperRect.bottom - bottomRect.top)
            // Any difference below the minimum, including zero or a negative value, is replaced by
            // the minimum height.
            this.layoutParams.height = Math.max(targetHeight, Dimens.stateViewMinHeight)
            requestLayout()
        }
    }


    override val view: View get() = defaultLoadingView

    override fun onDataBind(data: LoadingItem) {
        Log.log("DemoUser", "loadingviewblock ondatabind")
    }

}
