/*
 * Binds a GenerateSubscribeItem to one SourceItemView, which is created with the block and
 * returned as its view. Each bind hands the source to the view and then sets the name, description
 * and verify mark directly.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import app.community.util.isToVerify
import app.community.sourcepreview.SourceItemView

@Keep
@ViewBlockDef(GenerateSubscribeItem::class)
class GenerateSubscribeItemViewBlock(context: Context) : ViewBlock<GenerateSubscribeItem>() {
    private val itemView = SourceItemView(context)

    override fun onDataBind(data: GenerateSubscribeItem) {
        itemView.bind(data.source)
        itemView.nameView.text = data.source.name
        itemView.descView.text = data.source.desc
        // GONE rather than INVISIBLE, so the mark's space collapses when isToVerify is false.
        itemView.verifyMarkView.visibility = if (data.source.isToVerify()) View.VISIBLE else View.GONE
    }

    override val view: View get() = itemView

    fun setDeleteBtnListener(onClickListener: View.OnClickListener) {
        itemView.setDeleteBtnListener(onClickListener)
    }
}
