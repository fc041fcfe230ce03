/*
 * Draws a centred horizontal bar in the divider colour inside a frame, sized by the shared large
 * width and divider height.
 */
package app.feed.impression

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens

class DividerView(context: Context) : FrameLayout(context) {

    var divider: TextView

    init {
        divider = TextView(context).also {
            it.setBackgroundColor(Dimens.dividerColor)
        }
        addView(divider, LayoutParams(Dimens.largeWidth, Dimens.dividerHeight).apply {
            gravity = Gravity.CENTER
        })
    }
}
