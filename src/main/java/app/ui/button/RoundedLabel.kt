/*
 * A non-interactive label with a white rounded-rectangle background and black text centred inside.
 * Callers can change its text, text colour, text size and background afterwards.
 */
package app.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.anim.config.Dimens

class RoundedLabel(context: Context) : FrameLayout(context) {
    private val backgroundColor = Color.WHITE
    private val cornerRadius = Dimens.buttonCornerRadius
    var textSize = 16f
        /**
         * The JVM name stops this setter from clashing with setTextSize(Float) below. The initial
         * 16f goes straight to the backing field, so textView is not touched before it exists.
         */
        @JvmName("textSizeSp") set(value) { field = value; textView.textSize = value }
    private val textColor = Color.BLACK

    private val textView = TextView(context).apply {
        setTextColor(textColor)
        setTextSize(this@RoundedLabel.textSize)
    }

    init {
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(backgroundColor)
            cornerRadius = this@RoundedLabel.cornerRadius.toFloat()
        }.let { drawable ->
            background = drawable
        }

        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }.let { addView(textView, it) }
    }

    var text: CharSequence
        get() = textView.text
        set(value) { textView.text = value }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Goes through the property setter so the stored size and the TextView stay in step.
     */
    fun setTextSize(size: Float) {
        textSize = size
    }

    /**
     * Replaces the rounded drawable set in init with a resource drawable. The corner radius then
     * no longer applies unless that resource has rounded corners of its own.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setBackground(@DrawableRes resId: Int) {
        background = context.getDrawable(resId)
    }
}
