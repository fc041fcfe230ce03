package app.common.ui

import android.widget.TextView

/** Text colour, size in sp, and the most lines shown. */
fun TextView.styleTextView(color: Int, size: Float, maxLines: Int) {
    setTextColor(color)
    textSize = size
    setMaxLines(maxLines)
}
