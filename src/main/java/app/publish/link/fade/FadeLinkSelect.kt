/*
 * Builds a white rounded horizontal row with a link icon, a label and a trailing arrow icon, all
 * sized from Dimens.
 */
package app.publish.link.fade

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class FadeLinkSelect(context: Context) : LinearLayout(context) {
    init {
        val radius = Dimens.panelCornerRadius
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius
        }
        orientation = HORIZONTAL
        val padding = Dimens.smallPadding
        setPadding(padding, padding, padding, padding)
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_link_gray)
        }, LayoutParams(Dimens.iconSize, Dimens.iconSize))
        addView(TextView(context).apply {
            textSize = 14f
            setTextColor(Color.BLACK)
            text = "发布链接"
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // MATCH_PARENT with weight 1 makes the label absorb the spare width, which pushes the
            // arrow icon to the row's far end.
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.textStartMargin
        })
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_enter_black)
        }, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            leftMargin = Dimens.edgeSpacing
        })
    }
}
