/*
 * Renders a GroupDividerBean as a full-width DividerView created once per block; the bean carries
 * no data.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import app.feed.impression.DividerView

@ViewBlockDef(GroupDividerBean::class)
class GroupDividerViewBlock(context: Context) : ViewBlock<GroupDividerBean>() {

    val itemView = DividerView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View get() = itemView

    /**
     * Binding does nothing, so the divider looks the same for every bean and every rebind.
     */
    override fun onDataBind(data: GroupDividerBean) {
    }
}
