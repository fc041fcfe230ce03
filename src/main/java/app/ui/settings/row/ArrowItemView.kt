/*
 * Builds one settings row as a horizontal, vertically centred layout on a white rounded
 * background: a bold title, the item's hint text, then an arrow icon. The Item supplies the texts
 * and a click action that receives the row itself. Because hintTitle defaults to an empty string
 * and block to a no-op, a row built from a title alone shows no hint and does nothing when tapped.
 */
package app.ui.settings.row

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.setNoDoubleClickListener
import com.lorrarex.android.community.supreme.R

class ArrowItemView(
    context: Context,
    val item: Item
) : LinearLayout(context) {

    private lateinit var title: TextView
    lateinit var hintView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val radius = Dimens.cornerRadius.toFloat()
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius
        }

        TextView(context).apply {
            text = item.title
            textSize = 14f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.BLACK)
        }.also { title = it }

        // Zero width with weight 1 makes the title take all the width left after the hint and
        // arrow, which pushes them to the right edge.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            leftMargin = Dimens.margin
            rightMargin = Dimens.spacing
            topMargin = Dimens.verticalMargin
            bottomMargin = Dimens.verticalMargin
        }
        addView(title, layoutParams)

        hintView = TextView(context).apply {
            text = item.hintTitle
            textSize = 14f
            setTextColor(Dimens.hintColor)
        }
        // Default wrap-content params with no margins place the hint directly between the title
        // and the arrow.
        addView(hintView)

        val arrowImage = ImageView(context).apply {
            setImageResource(R.drawable.ic_next_black)
        }
        val arrowParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            rightMargin = Dimens.margin
            topMargin = Dimens.margin
            bottomMargin = Dimens.margin
        }
        addView(arrowImage, arrowParams)

        // 点击整行时把本视图交给 item 的回调
        setNoDoubleClickListener {
            item.block(this@ArrowItemView)
        }
    }

    data class Item(
        val title: String,
        val hintTitle: String = "",
        val block: (View) -> Unit = {}
    )
}
