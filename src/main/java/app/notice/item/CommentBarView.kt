/*
 * Builds a horizontal row of a small rounded coloured bar followed by single-line text, both
 * centred vertically. The two children are exposed as fields so that the containing view can fill
 * the text and switch the row's visibility.
 */
package app.notice.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

internal class CommentBarView : LinearLayout {

    internal var bar: View
    internal var commentText: TextView

    constructor(context: Context) : super(context) {

        bar = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.barColor)
                cornerRadius = Dimens.cornerRadius
            }
        }
        addView(
            bar,
            LayoutParams(Dimens.smallSize, Dimens.barHeight).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        commentText = TextView(context).apply {
            textSize = 14f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // Adds 10 px of extra line spacing. With maxLines = 1, this only affects the text's
            // height.
            setLineSpacing(10f, 1f)
            setTextColor(Dimens.textColor)
        }
        addView(
            commentText,
            LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.margin
            }
        )
    }

}
