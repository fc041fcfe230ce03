/*
 * A rounded, colored box showing the content as centered white 16sp text, built up chunk by chunk
 * from subStringByWidth.
 */
package ui.notice

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.subStringByWidth

class ContentBlockView(context: Context, val content: String): LinearLayout(context) {

    init {
        orientation = VERTICAL
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.backgroundColor)
            cornerRadius = Dimens.cornerRadius
        }

        // Split the content into chunks, ending each with a line break; an existing line break ends a chunk early
        val sb = StringBuilder()
        var start = 0
        // The loop ends only on a blank chunk, so any text after a whitespace-only chunk is
        // dropped; start may equal the length so that this last call can happen.
        while (start <= content.length) {
            val substring = subStringByWidth(content, start, 16)
            if (substring.isBlank()) {
                break
            }
            if (substring.contains("\n")) {
                // Keeps the newline and moves past it: if the chunk at 0 were "ab\ncd", end is 3,
                // "ab\n" is kept and the next chunk starts at 3.
                val end = substring.indexOf('\n') + 1
                sb.append(substring.substring(0, end))
                start += end
            } else {
                sb.append("$substring\n")
                start += substring.length
            }
        }
        // trim drops the newline added after the last chunk.
        val text = sb.toString().trim()
        TextView(context).apply {
            this.text = text
            textSize = 16F
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = Dimens.verticalMargin
                bottomMargin = topMargin
                rightMargin = Dimens.horizontalMargin
                leftMargin = rightMargin
            }
        }.also { addView(it) }
    }
}
