/*
 * Builds a rounded bubble that shows a fixed hint label followed by a one-line link text. Callers
 * fill link directly and read it back through getLink.
 */
package app.publish.link.fade

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class LinkHintView(context: Context) : LinearLayout(context) {

    private lateinit var hint: TextView
    lateinit var link: TextView

    init {
        val backGroundColor = Dimens.linkHintBackground
        val radius = Dimens.smallDimen.toFloat()
        background = (GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(backGroundColor)
            cornerRadius = radius
        })
        orientation = HORIZONTAL
        addView(TextView(context).apply {
            textSize = 14f
            setTextColor(Dimens.hintTextColor)
            setPadding(0, 0, 0, 0)
            text = "发现新链接："
        }.also {
            hint = it
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(TextView(context).apply {
            textSize = 14f
            setTextColor(Color.WHITE)
            setPadding(0, 0, 0, 0)
            // A long link stays on one line and is cut with an ellipsis at its end, using only the
            // width left after the hint label.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }.also {
            link = it
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        val mediumPadding = Dimens.spacing
        // The two setPadding calls must run in this order. The first sets left and right; the
        // second reads those values back and replaces only top and bottom.
        setPadding(mediumPadding, paddingTop, mediumPadding, paddingBottom)
        val mediumPadding1 = Dimens.linkVerticalPadding
        setPadding(paddingLeft, mediumPadding1, paddingRight, mediumPadding1)
    }

    /**
     * Converts the link's CharSequence to a plain String, so any span styling on it is dropped.
     */
    fun getLink(): String{
        return link.text.toString()
    }
}
