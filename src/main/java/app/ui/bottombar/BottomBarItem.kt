/*
 * Lays out one tab as a vertical column, centered horizontally and offset from the top, with a
 * square icon above a fixed-height label. BottomBar sets the image and the text.
 */
package app.ui.bottombar

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class BottomBarItem(context: Context) : FrameLayout(context) {
  lateinit var label: TextView
  lateinit var icon: ImageView
  var container: LinearLayout

  init {
    container = LinearLayout(getContext())
    container.orientation = LinearLayout.VERTICAL
    this.addView(
      container,
      FrameLayout.LayoutParams(-2, -2).apply {
        topMargin = Dimens.containerTopMargin
        gravity = Gravity.CENTER_HORIZONTAL
      }
    )

    icon = ImageView(getContext())
    container.addView(icon, Dimens.iconSize, Dimens.iconSize)

    label = TextView(getContext())
    // A plain float textSize is in sp, so labels scale with the user's font size setting.
    label.textSize = 10f
    label.gravity = Gravity.CENTER
    // Fake bold thickens the strokes through the paint instead of using a bold typeface.
    label.getPaint().setFakeBoldText(true)
    container.addView(
      label,
      LinearLayout.LayoutParams(-1, Dimens.labelHeight).apply {
        this.topMargin = Dimens.labelTopMargin
      }
    )
  }
}
