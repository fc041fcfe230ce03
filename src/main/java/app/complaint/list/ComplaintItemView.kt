/*
 * A single-row list cell: a white, rounded card with even padding that holds one bold black
 * description TextView, public so a caller can set its text.
 */
package app.complaint.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

@SuppressLint("ViewConstructor")
class ComplaintItemView(context: Context) : LinearLayout(context) {

    val description: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // The corner radius reuses the common spacing dimension, converted to a float.
            cornerRadius = Dimens.commonSpacing.toFloat()
        }
        val padding = Dimens.itemPadding
        setPadding(padding, padding, padding, padding)

        // description
        description = TextView(context).apply {
            textSize = 14f
            // Bold is faked through the paint rather than by setting a bold typeface.
            paint.isFakeBoldText = true
            setTextColor(Color.BLACK)
        }
        addView(description, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
