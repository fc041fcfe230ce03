/*
 * A touch listener for text views that hit-tests each press or release against clickable spans. It
 * maps the touch point into text-layout coordinates, finds the character offset under it and looks
 * up ClickableSpan objects at that offset. A hit consumes the event, and on release the first span
 * found is clicked. Misses and all other actions return false, so the view handles them normally.
 * One lazily created instance is shared through the companion.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.text.Layout
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ClickLinkMovementMethod : View.OnTouchListener {

    companion object {
        private var sInstance: ClickLinkMovementMethod? = null
        
        fun getInstance(): ClickLinkMovementMethod? {
            if (sInstance == null) {
                sInstance = ClickLinkMovementMethod()
            }
            return sInstance
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var isTouched = false
        // The view is assumed to be a TextView, and the cast throws for any other view.
        val widget = v as TextView
        val text = widget.getText()
        val stext = Spannable.Factory.getInstance().newSpannable(text)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Removing padding and adding scroll turns view coordinates into layout
                // coordinates; for example, touch x 50 with left padding 16 and scroll 0 gives
                // layout x 34.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout: Layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                val links: Array<ClickableSpan> = stext.getSpans(off, off, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    // 点击手势消失
                    if (event.action == MotionEvent.ACTION_UP) {
                        val link = links[0]
                        link.onClick(v)
                    }
                    // The press is consumed as well as the release, so a tap on a link stays with
                    // this listener.
                    isTouched = true
                }

            }
        }
        return isTouched
    }

}
