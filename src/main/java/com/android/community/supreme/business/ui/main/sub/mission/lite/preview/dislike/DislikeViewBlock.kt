/*
 * Renders one DislikeData item as a bold, black-on-white, round-cornered TextView. The view is
 * built once in the constructor, and each bind only swaps its text.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import app.anim.config.Dimens
import app.feed.dislike.preview.DislikeData

@Keep
@ViewBlockDef(DislikeData::class)
class DislikeViewBlock(val context: Context) : ViewBlock<DislikeData>() {

    /**
     * Set by initItemView during init, so it is already assigned before onDataBind or view can
     * read it.
     */
    lateinit var itemView: TextView

    init {
        initItemView()
    }

    private fun initItemView() {
        // MarginLayoutParams is used because plain LayoutParams have no margin field to hold
        // Dimens.bottomMargin, which spaces stacked items apart.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = Dimens.bottomMargin
        itemView = TextView(context).apply {
            paint.isFakeBoldText = true
            // Dimens.textSize is applied as raw pixels, so it must already be a px value, not sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize.toFloat())
            setTextColor(Color.BLACK)
            val padding = Dimens.padding
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius.toFloat()
            }
            this.layoutParams = layoutParams
        }
    }

    override fun onDataBind(data: DislikeData) {
        itemView.text = data.text
    }

    override val view: View get() = itemView
}
