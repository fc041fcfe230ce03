/*
 * Renders one subscription row from a SubscribeInfo. onDataBind stores the item, binds its source
 * to the row view and sets the subscribe button's look from the state. The click setters capture
 * the position given to them and, on click, pass back the state and data held from the latest
 * bind. So onDataBind must run before any click, and before setOnSourceBtnClickListener, which
 * reads data directly.
 */
package com.android.community.supreme.business.ui.subscribe.manage

import android.content.Context
import android.view.View

import androidx.annotation.Keep

import app.data.idset.SubscribeItemView
import app.source.feed.SelectState
import app.community.util.isToVerify

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

@Keep
@ViewBlockDef(SubscribeInfo::class)
class SubscribeItemViewBlock(context: Context) : ViewBlock<SubscribeInfo>() {
    private val itemView = SubscribeItemView(context)
    /**
     * Copied from data.sourceState on each bind, so a later change to that var is not reported
     * until the next bind.
     */
    private var sourceState: SelectState = SelectState.SELECTED
    private lateinit var data: SubscribeInfo
    override val view: View get() = itemView

    /**
     * pos is fixed when this is called, so it must be called again whenever the block's position
     * changes.
     */
    fun setOnItemClickListener(pos: Int, listener: (Int, SubscribeInfo) -> Unit) {
        itemView.setOnClickListener {
            listener(pos, data)
        }
    }

    fun setOnSourceBtnClickListener(
        pos: Int,
        showRight: Boolean,
        listener: (Int, SelectState, SubscribeInfo) -> Unit
    ) {
        itemView.subscribeBtn.visibility = if (showRight) View.VISIBLE else View.GONE
        itemView.subscribeBtn.setOnClickListener {
            listener(pos, sourceState, data)
        }
        // A click and an unclick reach the same listener with identical arguments, so the listener
        // must tell them apart by the state.
        itemView.subscribeBtn.onUnClickListener = {
            listener(pos, sourceState, data)
        }
        // With showRight false the mark is always hidden. It shows only when the button is visible
        // and the source is to be verified.
        itemView.verifyMarkView.visibility =
            if (itemView.subscribeBtn.visibility == View.VISIBLE) {
                if (data.source.isToVerify()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
    }

    fun setSubscribeListItemInfo(
        name: String, platform: String, updateInfo: String, showDivider: Boolean
    ) {
        itemView.subscribeListItemInfo.apply {
            divider.visibility = if (showDivider) View.VISIBLE else View.GONE
            this.name.text = name
            this.platform.text = platform
            this.updateInfo.text = updateInfo
        }
    }

    public override fun onDataBind(data: SubscribeInfo) {
        this.data = data
        itemView.bind(data.source)
        sourceState = data.sourceState
        // branches follow the declaration order of SelectState
        when (sourceState.ordinal) {
            0 -> {
                // Loading is cancelled before the look changes, so a spinner left by an earlier
                // bind does not remain.
                itemView.subscribeBtn.apply {
                    cancelLoading()
                    toDefault()
                }
            }

            1 -> {
                itemView.subscribeBtn.beginLoading(false)
            }

            2 -> {
                itemView.subscribeBtn.beginLoading(true)
            }

            3 -> {
                itemView.subscribeBtn.apply {
                    cancelLoading()
                    toDisable()
                }
            }
        }
    }
}
