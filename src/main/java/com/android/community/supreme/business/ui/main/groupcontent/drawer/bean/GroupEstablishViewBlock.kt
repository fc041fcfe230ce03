/*
 * Renders a GroupEstablishBean, matched through ViewBlockDef, as a full-width IconLabelView built
 * once per block. The bean carries no data, so each bind writes the same fixed label and establish
 * drawable, leaving nothing from earlier binds to clear.
 */
package com.android.community.supreme.business.ui.main.groupcontent.drawer.bean

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.lorrarex.android.community.supreme.R
import app.feed.impression.IconLabelView

@ViewBlockDef(GroupEstablishBean::class)
class GroupEstablishViewBlock(context: Context) : ViewBlock<GroupEstablishBean>() {

    val itemView: IconLabelView = IconLabelView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View get() = itemView

    override fun onDataBind(data: GroupEstablishBean) {
        itemView.apply {
            desc.text = "创建识区"
            icon.setImageResource(R.drawable.establish_lorrarex)
        }
    }
}
