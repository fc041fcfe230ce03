/*
 * Draws a rounded white row with a bold black title at the start and a next-arrow icon at the end,
 * each inset from its edge by Dimens.sideMargin.
 */
package app.group.desc

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class GroupTitleView(context: Context, title: String) : FrameLayout(context) {
    init {
        setBackground(
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius
            },
        )
        var params: FrameLayout.LayoutParams

        val titleView = TextView(context).apply {
            textSize = 14f
            text = title
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
            setTextColor(Color.BLACK)
        }
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // START already carries the horizontal bit of CENTER, so the title stays at the start
            // edge and is centered only vertically. The arrow works the same way with END.
            gravity = Gravity.START or Gravity.CENTER
            leftMargin = Dimens.sideMargin
        }
        addView(titleView, params)

        val arrowView = ImageView(context).apply {
            setImageResource(R.drawable.ic_next_black)
        }
        // The arrow is a square whose side is Dimens.smallSpace.
        val arrowSize = Dimens.smallSpace
        params = LayoutParams(arrowSize, arrowSize).apply {
            gravity = Gravity.END or Gravity.CENTER
            rightMargin = Dimens.sideMargin
        }
        addView(arrowView, params)
    }
}
