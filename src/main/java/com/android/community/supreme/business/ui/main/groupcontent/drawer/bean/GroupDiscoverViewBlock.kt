/*
 * Renders a GroupDiscoverBean, bound through ViewBlockDef, as a full-width IconDescView built once
 * per block. The bean carries no data, so every bind writes the same fixed label and discover
 * drawable.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.lorrarex.android.community.supreme.R
import app.feed.impression.IconDescView

@ViewBlockDef(GroupDiscoverBean::class)
class GroupDiscoverViewBlock(context: Context) : ViewBlock<GroupDiscoverBean>() {

    /**
     * Height wraps content, so the row sizes itself to the icon and label.
     */
    val itemView = IconDescView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View get() = itemView

    override fun onDataBind(data: GroupDiscoverBean) {
        itemView.apply {
            desc.text = "发现识区"
            icon.setImageResource(R.drawable.discover_lorrarex)
        }
    }
}
