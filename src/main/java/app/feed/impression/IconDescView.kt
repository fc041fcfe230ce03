/*
 * Stacks an icon centred at the top of a frame, with a 10sp description text below it offset by
 * the shared medium size; callers fill in both views.
 */
package app.feed.impression

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens

class IconDescView(context: Context) : FrameLayout(context) {

    lateinit var icon: ImageView
    lateinit var desc: TextView

    init {
        icon = ImageView(context)
        addView(icon, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        desc = TextView(context).also {
            it.setTextColor(Dimens.textColor)
            it.textSize = 10f
        }
        addView(desc, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // Frame children overlap, so only this margin keeps the text below the icon.
            topMargin = Dimens.mediumSize
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }
}
