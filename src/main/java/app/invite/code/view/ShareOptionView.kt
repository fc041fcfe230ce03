/*
 * Builds one vertical share button. At the top is a frame of Dimens.iconContainerSize with a
 * circular background, with the iconRes drawable centered inside at Dimens.iconSize. Below it, the
 * desc text appears as a small black label, and both rows are centered horizontally in the column.
 */
package app.invite.code.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class ShareOptionView(context: Context, val iconRes: Int, val desc: String) : LinearLayout(context) {
    lateinit var iconContainer: FrameLayout
    lateinit var icon: ImageView
    lateinit var operationDesc: TextView


    init {
        orientation = LinearLayout.VERTICAL

        iconContainer = FrameLayout(context).apply { setBackgroundResource(R.drawable.bg_circle) }
        addView(iconContainer, LinearLayout.LayoutParams(Dimens.iconContainerSize, Dimens.iconContainerSize).apply { gravity = Gravity.CENTER_HORIZONTAL })

        // The iconRes drawable is set as the view background rather than as its image source, so
        // it stretches to fill the Dimens.iconSize square.
        icon = ImageView(context).apply { setBackgroundResource(iconRes) }
        iconContainer.addView(icon, FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { gravity = Gravity.CENTER })

        operationDesc = TextView(context).apply { text = desc; textSize = 12.0f; setTextColor(Color.BLACK) }
        addView(operationDesc, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = Dimens.labelTopMargin })
    }

}
