/*
 * Draws a custom checkbox: a white rounded square centered in this frame, with a check image
 * inside that shows only while checked is true. The state changes only through toggle, which flips
 * the flag and the image visibility together so they always agree.
 */
package app.community.bot.mission.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class BottomCheckBox(context: Context) : FrameLayout(context) {
    private lateinit var container: FrameLayout

    private lateinit var checkIcon: ImageView

    /**
     * Starts false to match the check image starting GONE; only toggle writes it.
     */
    var checked = false
        private set

    /**
     * Relies on checkIcon having been built by init, so it works on any fully constructed box.
     */
    fun toggle() {
        if (checked) {
            checkIcon.visibility = View.GONE
            checked = false
        } else {
            checkIcon.visibility = View.VISIBLE
            checked = true
        }
    }

    init {
        container = FrameLayout(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius.toFloat()
            }
            // Fixed at checkBoxSize and centered inside whatever size the parent's layout params
            // give this box.
            layoutParams = LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize, Gravity.CENTER)
            this@BottomCheckBox.addView(this)
        }
        checkIcon = ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL
            ).apply {
                leftMargin = Dimens.checkIconLeftMargin
            }
            setImageResource(R.drawable.ic_check)
            container.addView(this)
            // Hidden at start so the picture agrees with checked being false.
            visibility = View.GONE
        }
    }
}
