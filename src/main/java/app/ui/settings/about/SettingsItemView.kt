/*
 * Draws one settings row as a white rounded card. A bold title sits on the start side, and a red
 * dot and an arrow icon sit on the end side, all vertically centred. The constructor sets the
 * background and then adds the three children. Callers only set the title and show or hide the red
 * dot.
 */
package app.ui.settings.about

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class SettingsItemView(context: Context) : FrameLayout(context) {
    private lateinit var itemTitle: TextView
    /**
     * Public so owners can toggle its visibility; it starts GONE, and hasRedPoint reports whether
     * it is VISIBLE.
     */
    lateinit var redPoint: View
    private lateinit var openIcon: ImageView

    init {
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setCornerRadius(Dimens.itemRadius.toFloat())
        }
        createTitleView(context)
        createRedPointView(context)
        createOpenIconView(context)
    }

    private fun createTitleView(context: Context) {
        itemTitle = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.BLACK)
            paint.isFakeBoldText = true
            // When the row wraps its content, this vertical padding sets the row's height.
            setPadding(0, Dimens.itemPaddingVertical, 0, Dimens.itemPaddingVertical)
        }
        val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            leftMargin = Dimens.defaultMargin
        }
        addView(itemTitle, params)
    }

    private fun createRedPointView(context: Context) {
        redPoint = View(context).apply {
            visibility = View.GONE
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.redPointColor)
                setCornerRadius(Dimens.redPointRadius)
            }
        }
        // The dot is square, using itemRadius for both sides. It shares the end edge with the
        // arrow, and only their different right margins keep the two apart.
        val params = LayoutParams(Dimens.itemRadius, Dimens.itemRadius).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = Dimens.redPointRightMargin
        }
        addView(redPoint, params)
    }

    private fun createOpenIconView(context: Context) {
        openIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_next_black)
        }
        val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            rightMargin = Dimens.openIconRightMargin
        }
        addView(openIcon, params)
    }

    fun setTitle(title: String) {
        itemTitle.text = title
    }

    fun hasRedPoint(): Boolean {
        // Only VISIBLE counts, so both INVISIBLE and GONE report no dot.
        return redPoint.visibility == View.VISIBLE
    }
}
