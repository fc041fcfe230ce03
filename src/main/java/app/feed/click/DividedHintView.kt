/*
 * Builds a horizontal row with a hint label between two thin dividers. The three children are
 * added in the order they are created during init: divider, text, divider. Setters forward text,
 * color, size and movement method to the label, or a color to both dividers.
 */
package app.feed.click

import android.content.Context
import android.text.SpannableString
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import kotlin.math.max

class DividedHintView(context: Context) : LinearLayout(context) {
    lateinit var hintText: TextView
        private set
    private var topDivider: View
    private var bottomDivider: View

    init {
        orientation = HORIZONTAL
        topDivider = createDivider()
        hintText = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Dimens.hintTextColor)
        }
        addView(hintText, LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.hintHeight).apply {
            leftMargin = Dimens.hintMargin
            rightMargin = Dimens.hintMargin
            gravity = Gravity.CENTER_VERTICAL
        })
        bottomDivider = createDivider()
    }

    /**
     * The divider adds itself to this layout as a side effect, so the order of calls in init fixes
     * the order of the children.
     */
    private fun createDivider() = View(context).apply {
        val color = Dimens.dividerColor
        // divider color at 30% alpha
        setBackgroundColor((minOf(255, max(0, (0.3f * 255).toInt())) shl 24) + (color and 0x00FFFFFF))
        // Inside apply, this is the new divider, while addView resolves to the enclosing
        // LinearLayout because View has no addView.
        addView(this, LayoutParams(Dimens.dividerWidth, Dimens.dividerHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    /**
     * Replaces the whole ARGB value, so the 30% alpha set at creation is not reapplied.
     */
    fun setDividerColor(color: Int) {
        topDivider.setBackgroundColor(color)
        bottomDivider.setBackgroundColor(color)
    }

    fun setMovementMethod(movementMethod: MovementMethod) {
        hintText.movementMethod = movementMethod
    }

    fun setText(text: String) {
        hintText.text = text
    }

    fun setTextColor(color: Int) {
        hintText.setTextColor(color)
    }

    fun setTextSize(size: Float) {
        hintText.textSize = size
    }

    fun setText(text: SpannableString) {
        hintText.text = text
    }

}
