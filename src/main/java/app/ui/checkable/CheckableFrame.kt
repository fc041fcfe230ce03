/*
 * Draws a white rounded square centered in this frame, with a check icon inside it, and flips the
 * icon's visibility on each toggle call. The checked flag is private and only toggle changes it.
 * So the view starts unchecked with the icon hidden, and the flag and the icon always change
 * together.
 */
package app.ui.checkable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class CheckableFrame(context: Context) : FrameLayout(context) {

    private var checked: Boolean = false

    lateinit var container: FrameLayout
    lateinit var checkIcon: ImageView

    init {
        container =
            FrameLayout(context).apply {
                background =
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(Color.WHITE)
                        cornerRadius = Dimens.smallSize.toFloat()
                    }
                layoutParams =
                    FrameLayout.LayoutParams(Dimens.checkSize, Dimens.checkSize).apply {
                        gravity = Gravity.CENTER
                    }
            }.also { addView(it) }

        // The icon sits inside the square, vertically centered and offset from its left edge by
        // smallSize. It starts hidden to match checked = false.
        checkIcon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.smallSize
            }
            setImageResource(R.drawable.ic_check)
            visibility = View.GONE
        }.also { container.addView(it) }

    }

 /**
  * Each call inverts both the checked flag and the icon's visibility; no method sets a specific
  * state directly.
  */
 fun  toggle(){
        if (checked) {
            checkIcon.visibility = View.GONE
            checked = false
        } else {
            checkIcon.visibility = View.VISIBLE
            checked = true
        }
    }
}
