/*
 * Binds a GroupCardBean to a GroupCardView of fixed width inside the ViewBlock framework, and
 * passes a join-button listener through to that view.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.Dimens
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.business.ui.group.discover.feed.widget.GroupCardView

@ViewBlockDef(GroupCardBean::class)
class GroupCardViewBlock(context: Context) : ViewBlock<GroupCardBean>() {

    val itemView = GroupCardView(context).apply {
        // The width is fixed at ITEM_WIDTH, and the height wraps the card's content.
        layoutParams = ViewGroup.LayoutParams(ITEM_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override val view: View get() = itemView

    fun setJoinGroupBtnClickListener(listener: (() -> Unit)) {
        itemView.setJoinGroupButtonListener(listener)
    }

    override fun onDataBind(data: GroupCardBean) {
        itemView.render(data)
    }


    companion object {
        /**
         * The width is half the screen width after taking off both margins and two card spacings,
         * rounded down by the shift. For example, 1080 - 64 - 32 = 984, and 984 shr 1 = 492.
         */
        private val ITEM_WIDTH = ((Dimens.screenWidth - Dimens.horizontalMargin * 2) - Dimens.cardSpacing * 2) shr 1

    }



}
