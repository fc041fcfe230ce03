/*
 * Renders a ReplyListTitle as a single bold black TextView row, inset by the horizontal padding on
 * both sides. Each bind replaces the text with the data's title.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

import app.supreme.main.module.common.theme.size.Dimens

@ViewBlockDef(ReplyListTitle::class)
class ReplyListTitleViewBlock(context: Context) : ViewBlock<ReplyListTitle>() {
    val itemView: TextView = TextView(context).apply {
        // The textSize setter takes scaled pixels, so 14 means 14sp. Fake bold draws heavier
        // strokes through the paint instead of switching typeface.
        textSize = 14f
        setTextColor(Color.BLACK)
        paint.isFakeBoldText = true
        layoutParams = RecyclerView.LayoutParams(-1, -2).apply {
            leftMargin = Dimens.horizontalPadding
            rightMargin = Dimens.horizontalPadding
        }
    }

    override val view: View get() = itemView

    override fun onDataBind(data: ReplyListTitle) {
        itemView.text = data.title
    }
}
