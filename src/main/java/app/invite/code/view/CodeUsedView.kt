/*
 * Builds a horizontal row that shows a check icon followed by a black label taken from the
 * code_has_been_used string resource. The initializer creates and adds both children once, and the
 * fields only expose them.
 */
package app.invite.code.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class CodeUsedView(context: Context) : LinearLayout(context) {
    lateinit var checkIcon: ImageView
    lateinit var inviteCodeUsedText: TextView


    init {
        checkIcon = ImageView(getContext()).apply { setImageResource(R.drawable.ic_green_hook) }
        addView(checkIcon, Dimens.basicSpacing, Dimens.basicSpacing)

        inviteCodeUsedText = TextView(context).apply {
            textSize = 14.0f
            text = context.getString(R.string.code_has_been_used)
            setTextColor(Color.BLACK)
        }
        // The left margin of Dimens.textGap separates the label from the icon, which is a square
        // of Dimens.basicSpacing on each side.
        addView(inviteCodeUsedText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { leftMargin = Dimens.textGap })
    }

}
