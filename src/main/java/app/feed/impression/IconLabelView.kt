/*
 * Lays out an icon centred horizontally at the top of a frame, with a 10sp label text offset below
 * it by a medium-size top margin; callers supply the image and text.
 */
package app.feed.impression

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens

class IconLabelView(context: Context) : FrameLayout(context) {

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
            // A frame does not stack its children, so an icon taller than this margin overlaps the
            // text.
            topMargin = Dimens.mediumSize
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }
}
