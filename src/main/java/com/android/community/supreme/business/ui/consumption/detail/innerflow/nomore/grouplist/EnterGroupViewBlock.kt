/*
 * Renders a GroupBlock as a group card wrapped in a gradient frame that fills its parent. Each
 * bind refreshes the card and replaces its click listener with one tied to the block just bound.
 */
package com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore.grouplist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import app.enter.group.EnterGroupClickListener
import app.enter.group.GradientFrameLayout
import app.enter.group.GroupBlock
import app.enter.group.GroupCardView2
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean

@ViewBlockDef(GroupBlock::class)
class EnterGroupViewBlock(val context: Context) : ViewBlock<GroupBlock>() {

    private val groupCardView = GroupCardView2(context)

    /**
     * Fills the parent in both directions, inset on each side by Dimens.sideMargin; rightMargin
     * copies leftMargin.
     */
    private val rootView = GradientFrameLayout(context, groupCardView).also {
        it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            leftMargin = Dimens.sideMargin
            rightMargin = leftMargin
        }
    }

    override val view: View get() = rootView

    override fun onDataBind(data: GroupBlock) {
        val recommendGroup = data as GroupBlock
        // The card gets the block's group plus an empty string.
        groupCardView.bind(GroupCardBean(recommendGroup.group, ""))
        // Set again on every bind, so a click always carries the latest bound block.
        groupCardView.setNoDoubleClickListener(clickListener = EnterGroupClickListener(this@EnterGroupViewBlock, recommendGroup)
        )
    }


}
