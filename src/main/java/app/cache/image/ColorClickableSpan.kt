/*
 * A ClickableSpan that hands clicks to the given listener and draws its text in the given color
 * with no underline.
 */
package app.cache.image

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    private val listener: View.OnClickListener,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }

}
