/*
 * Supplies the comment list's load-state footer. It builds a default load-state view as a
 * fixed-height row. On the first bind it hands the state to the superclass and then scales the
 * footer in from zero after a short delay, while later binds only pass the state through.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.footer

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.android.community.supreme.common.paging.ListLoadStateViewBlock

import app.supreme.main.module.business.ui.consumption.detail.comment.footer.DefaultLoadStateView
import app.supreme.main.module.common.list.LoadState
import app.supreme.main.module.common.list.LoadStateView
import app.supreme.main.module.common.theme.AnimConfig
import app.supreme.main.module.common.theme.size.Dimens
import app.supreme.main.module.common.thread.UiHandler

class CommentLoadStateViewBlock(context: Context) : ListLoadStateViewBlock(context) {

    override fun onCreateLoadStateView(context: Context): LoadStateView {
        val defaultLoadStateView = DefaultLoadStateView(context)
        // Width -1 is MATCH_PARENT. The top margin equals the height, so the footer sits one
        // footer height below the row above and takes twice footerHeight of vertical space.
        defaultLoadStateView.layoutParams = RecyclerView.LayoutParams(-1, Dimens.footerHeight).apply {
            topMargin = Dimens.footerHeight
        }
        return defaultLoadStateView
    }

    // The scale-in animation runs only on the first bind.
    @JvmField
    var entryAnimationPending = true

    override fun onDataBind(data: LoadState) {
        super.onDataBind(data)
        if (entryAnimationPending) {
            entryAnimationPending = false
            // Scale is zeroed at once so the footer stays hidden during the 200 ms wait. It then
            // grows to full size between 200 ms and 500 ms after the bind.
            itemView.scaleX = 0f
            itemView.scaleY = 0f
            UiHandler.instance.postDelayed(200L) {
                itemView.animate().scaleX(1f).scaleY(1f)
                    .setInterpolator(AnimConfig.defaultInterpolator).setDuration(300L).start()
            }
        }
    }
}
