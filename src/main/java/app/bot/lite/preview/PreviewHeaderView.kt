/*
 * Builds a fixed header: a bold black title stacked above a smaller subtitle in the secondary text
 * colour, both wrap-content, inside a full-width vertical LinearLayout.
 */
package app.bot.lite.preview

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import app.anim.config.Dimens

class PreviewHeaderView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL

        // Left, top and bottom padding are set while the right padding stays zero.
        setPadding(Dimens.HEADER_PADDING_START, Dimens.HEADER_PADDING_TOP, 0, Dimens.SMALL_SPACING)
        // Because the header sets its own layout params, a parent that adds it without params gets
        // full width and wrap-content height.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val textLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tv = TextView(context).apply {
            text = "内容预览"
            // Sizes are given in raw pixels, so the Dimens values are applied without any scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.TITLE_TEXT_SIZE.toFloat())
            setTextColor(Color.BLACK)
            // Fake bold draws the regular typeface heavier instead of switching to a bold font.
            paint.isFakeBoldText = true
        }
        this.addView(tv, textLp)

        val textLp2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tv2 = TextView(context).apply {
            text = "可删除内容，完善订阅源和筛选规则"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.BODY_TEXT_SIZE.toFloat())
            setTextColor(Dimens.SECONDARY_TEXT_COLOR)
        }
        this.addView(tv2, textLp2)
    }
}
