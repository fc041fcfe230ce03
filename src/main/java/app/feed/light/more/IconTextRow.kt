/*
 * Builds a horizontal row with a fixed-size square icon followed by a bold label, drawn on a white
 * rounded rectangle with equal padding on all sides. The views are created and added once in the
 * init block. After that, setIcon and setText only change their content, so callers update the
 * same row rather than rebuilding it.
 */
package app.feed.light.more

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class IconTextRow(context: Context) : LinearLayout(context) {

    val imageView: ImageView
    val textView: TextView

    init {
        orientation = LinearLayout.HORIZONTAL
        val rowPadding = Dimens.rowPaddingDp
        setPadding(rowPadding, rowPadding, rowPadding, rowPadding)

        val bgRadius = Dimens.smallSpacingDp.toFloat()
        background = GradientDrawable().also { g ->
            g.shape = GradientDrawable.RECTANGLE
            g.setColor(Color.WHITE)
            g.cornerRadius = bgRadius
        }
        // Asks for full width and content height; a parent that adds this row with its own layout
        // params replaces these.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        imageView = ImageView(context)
        val iconSize = Dimens.iconSizeDp
        addView(imageView, iconSize, iconSize)

        val textLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textLayoutParams.marginStart = Dimens.smallSpacingDp
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL
        textView = TextView(context).also {
            it.textSize = 14f
            it.setTextColor(Color.BLACK)
            it.paint.isFakeBoldText = true
        }
        addView(textView, textLayoutParams)
    }

    fun setIcon(iconRes: Int) {
        imageView.setImageResource(iconRes)
    }

    fun setText(text: String) {
        textView.text = text
    }

}
