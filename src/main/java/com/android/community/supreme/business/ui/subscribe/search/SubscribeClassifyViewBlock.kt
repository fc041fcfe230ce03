/*
 * Renders one source search result in a two-column grid. Its height follows a fixed aspect ratio,
 * and items still being verified use a separate fixed height. onDataBind stores the data and its
 * selection state. The click listeners then report that stored state, the position passed when
 * they were set, and the data to the caller. Clicking the icon also shows a transitional state on
 * the loading button first, while clicking the button itself only reports.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.community.util.isToVerify
import app.source.feed.SelectState
import app.source.feed.SourceFeedView
import app.anim.config.Dimens
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo

@ViewBlockDef(SourceInfo::class)
class SubscribeClassifyViewBlock(context: Context) : ViewBlock<SourceInfo>() {
    companion object {
        private val ITEM_WIDTH =
            (Dimens.screenWidth - SourceFeedView.sideSpacing * 2 - SourceFeedView.topSpacing) shr 1
        /**
         * For example, a width of 500 gives 500 × 152 / 165 = 460 after integer division.
         */
        private val ITEM_HEIGHT =
            ITEM_WIDTH * 152 / 165
        private val VERIFYING_ITEM_HEIGHT =
            Dimens.verifyingItemHeight
    }

    val itemView = SubscribeSearchItemView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT)
    }

    override val view: View get() = itemView

    private var sourceState: SelectState = SelectState.UNSELECTED
    /**
     * Until the first onDataBind, a click reads this uninitialised property and throws.
     */
    private lateinit var data: SourceInfo
    fun setOnAddSourceBtnClickListener(
        pos: Int,
        listener: (pos: Int, state: SelectState, data: SourceInfo) -> Unit
    ) {
        // The listener receives the state from before the click. This block never updates
        // sourceState itself, so the next bind decides the final state. Any state other than
        // SELECTED or UNSELECTED leaves the button as it is.
        itemView.subscribeNameAndIcon.sourceIcon.setOnClickListener {
            if (sourceState == SelectState.UNSELECTED) {
                itemView.subscribeNameAndIcon.sourceLoadingButton.applyState(SelectState.TO_SELECTED)
            } else if (sourceState == SelectState.SELECTED) {
                itemView.subscribeNameAndIcon.sourceLoadingButton.applyState(SelectState.TO_UNSELECTED)
            }
            listener.invoke(pos, sourceState, data)
        }
        itemView.subscribeNameAndIcon.sourceLoadingButton.setOnClickListener {
            listener.invoke(pos, sourceState, data)
        }
    }

    override fun onDataBind(data: SourceInfo) {
        this.data = data
        // Layout params are replaced on every bind, so a recycled item does not keep the height of
        // the source it showed before.
        itemView.layoutParams =
            ViewGroup.LayoutParams(
                ITEM_WIDTH, if (data.source.isToVerify()) VERIFYING_ITEM_HEIGHT else ITEM_HEIGHT
            )
        itemView.render(data)
        this.sourceState = data.sourceState
    }
}
