/*
 * Adds a white, rounded action button under the inherited empty-state image and hint. The button
 * is added only when the button text is not blank, so an empty hint from RecallEmptyLayout yields
 * a page with no button.
 */
package app.feed.click

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.list2.EmptyStateView
import com.lorrarex.android.community.supreme.R

class RecallEmptyStateView(
    context: Context,
    emptyHint: String,
    buttonHint: String,
    listener: View.OnClickListener
) : EmptyStateView(context, emptyHint, R.drawable.default_empty_img) {

    init {
        // A blank hint skips the button entirely, so the listener is never attached.
        if (buttonHint.isNotBlank()) {
            val button = TextView(context).apply {
                text = buttonHint
                textSize = 16f
                gravity = Gravity.CENTER
                // Each instance gets its own drawable: an opaque white rectangle with the shared
                // corner radius.
                background = GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    setColor(0xFFFFFFFF.toInt())
                    setCornerRadius(Dimens.cornerRadius)
                }
                setTextColor(0xFF000000.toInt())
                setOnClickListener(listener)
            }
            var lp = LinearLayout.LayoutParams(
                Dimens.buttonWidth, Dimens.buttonHeight
            )
            lp.topMargin = Dimens.buttonTopMargin
            lp.gravity = Gravity.CENTER_HORIZONTAL
            // Goes into the container inherited from EmptyStateView, below its existing content.
            container.addView(button, lp)
        }
    }
}
