/*
 * Lays out one source row in code. A weighted text column holds a bold single-line name above a
 * gray, end-ellipsized description. A fixed-size delete icon follows the column. The row's content
 * is filled in elsewhere through the exposed fields. Tap handling for the icon comes from outside
 * through setDeleteBtnListener.
 */
package app.community.sourcepreview

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class SourceItemView(context: Context) : app.data.idset.SourceItemView(context) {
    lateinit var content: LinearLayout
    lateinit var nameView: TextView
    lateinit var descView: TextView
    lateinit var deleteIcon: View

    init {
        content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // A zero width with weight 1 gives the text column all space left after the icon, so long
        // names never push the icon out.
        val contentPa = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
            setMarginEnd(Dimens.spacing)
            setMarginStart(Dimens.smallSpacing)
        }
        addView(content, contentPa)
        nameView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.nameTextSize.toFloat())
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            maxLines  = 1
        }
        content.addView(nameView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        descView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.spacing.toFloat())
            setTextColor(Dimens.descTextColor)
            maxLines = 1
            // A long description is cut to one line ending in an ellipsis.
            ellipsize = TextUtils.TruncateAt.END
        }
        content.addView(descView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        deleteIcon = ImageView(context).apply { setImageResource(R.drawable.ic_delete) }
        // The icon keeps a fixed square size and is centered vertically at the end.
        addView(deleteIcon, LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL })
    }

    /**
     * setOnClickListener replaces any earlier listener, so only the last one passed stays active.
     */
    fun setDeleteBtnListener(onClickListener: View.OnClickListener) {
        deleteIcon.setOnClickListener(onClickListener)
    }

}
