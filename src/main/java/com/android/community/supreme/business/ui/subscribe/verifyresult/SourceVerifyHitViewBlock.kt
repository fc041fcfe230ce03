/*
 * Renders a SourceVerifyHit as a full-width HintView. Each bind only replaces the hint text on
 * this block's single view.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.opml.importer2.HintView
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

@ViewBlockDef(SourceVerifyHit::class)
class SourceVerifyHitViewBlock(context: Context) : ViewBlock<SourceVerifyHit>() {

    val itemView: HintView = HintView(context).apply {
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
    }

    override val view: View
        get() = itemView

    override fun onDataBind(data: SourceVerifyHit) {
        itemView.hintTextView.text = data.hitText
    }
}
