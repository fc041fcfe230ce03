/*
 * Builds a header row in a FrameLayout with a small date label on the start edge and a menu icon
 * on the end edge, both centered vertically. Both children are created in init, so the lateinit
 * fields are set before any caller can use them.
 */
package app.feed.light.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorrarex.android.community.supreme.R

class EditDateHeader(context: Context) : FrameLayout(context) {
    lateinit var editDateText: TextView
    lateinit var lightMoreIcon: ImageView

    init {
        editDateText = TextView(context).apply {
            textSize = 12f
            setTextColor(app.anim.config.Dimens.editDateTextColor)
        }
        addView(editDateText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        })

        lightMoreIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_web_nav_menu_new)
        }
        addView(lightMoreIcon, LayoutParams(app.anim.config.Dimens.sideMargin, app.anim.config.Dimens.moreIconHeight).apply {
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
        })
    }

    /**
     * Replaces the label text as given, with no formatting.
     */
    fun setEditDate(date: String) {
        editDateText.text = date
    }
}
