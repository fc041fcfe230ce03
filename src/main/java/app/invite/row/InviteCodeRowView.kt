/*
 * Builds a white, round-cornered horizontal row. It holds an invite-code icon, a bold label that
 * takes up all remaining width and a trailing arrow icon, each centred vertically. The row has no
 * click handling of its own.
 */
package app.invite.row

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class InviteCodeRowView(context: Context) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // The radius comes from the same Dimens value the welcome card uses, so both have
            // matching corners.
            this.cornerRadius = Dimens.cornerRadius.toFloat()
        }

        addView(
            ImageView(context).apply {
                setImageResource(R.drawable.ic_invite_code)
            },
            LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The leading icon is inset from the row's left edge by iconMargin.
                leftMargin = Dimens.iconMargin
            },
        )

        addView(
            TextView(context).apply {
                text = "生成邀请码"
                textSize = 14f
                setTextColor(Color.BLACK)
                paint.isFakeBoldText = true
                gravity = Gravity.CENTER_VERTICAL
            },
            LayoutParams(0, Dimens.rowHeight, 1f).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The corner radius is reused as the gap between the icon and the label.
                leftMargin = Dimens.cornerRadius.toInt()
            },
        )

        addView(
            ImageView(context).apply {
                setImageResource(R.drawable.ic_next_black)
            },
            LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                // edgeMargin keeps the arrow off the row's right edge.
                rightMargin = Dimens.edgeMargin
            },
        )
    }
}
