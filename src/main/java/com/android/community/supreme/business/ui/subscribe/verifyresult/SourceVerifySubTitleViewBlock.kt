/*
 * Shows a SourceVerifySubTitle as a plain 14sp full-width TextView. Each bind sets its text from
 * the item.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

@ViewBlockDef(SourceVerifySubTitle::class)
class SourceVerifySubTitleViewBlock(context: Context) : ViewBlock<SourceVerifySubTitle>() {

    val itemView: TextView = TextView(context).apply {
        textSize = 14f
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    override val view: View
        get() = itemView

    override fun onDataBind(data: SourceVerifySubTitle) {
        itemView.text = data.title
    }
}
