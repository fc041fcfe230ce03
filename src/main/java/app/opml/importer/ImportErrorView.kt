/*
 * Builds the import failure screen in a FrameLayout: a centred image, a hint line and a rounded
 * retry button. All three share centre gravity and are spaced only by top margins, not by a linear
 * layout. Tapping the button calls onRetry on the callback passed in, and everything is set up
 * once in the initializer.
 */
package app.opml.importer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import app.ui.button.RoundedLabel
import com.android.community.supreme.common.infrastruct.image.AsyncImageView

/**
 * debugImage is a drawable resource id, which is shown through a URI built from it.
 */
class ImportErrorView(context: Context, debugImage: Int, hint: String,
                      private val callbackI: ImportOpmlView.ImportCallback) : FrameLayout(context) {
    private val imageView = AsyncImageView(context)
    private val hintTextView = TextView(context)
    private val retryButton = RoundedLabel(context)
    init {
        retryButton.setText("重新导入")
        retryButton.setTextColor(Color.BLACK)
        retryButton.setTextSize(16f)
        val cornerRadius = Dimens.cornerRadius
        val iconDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Dimens.buttonColor)
            setCornerRadius(cornerRadius)
        }
        retryButton.background= iconDrawable
        retryButton.setOnClickListener { callbackI.onRetry() }

        imageView.setImageURI(ResourceUris.toUri(debugImage))
        // Layout params are supplied only when none are set yet, so params attached earlier are
        // kept.
        if (imageView.layoutParams == null) {
            imageView.layoutParams = FrameLayout.LayoutParams(Dimens.contentSize, Dimens.contentSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                // The negative margin lifts the image above the centre line, and the hint and
                // button sit below it by their positive margins.
                topMargin = -Dimens.imageOffset
            }
        }
        addView(imageView, imageView.layoutParams)

        hintTextView.text=hint
        hintTextView.textSize = 14f
        hintTextView.setTextColor(Dimens.hintTextColor)
        if (hintTextView.layoutParams == null) {
            hintTextView.layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                topMargin = Dimens.hintTopMargin
            }
        }
        addView(hintTextView, hintTextView.layoutParams)

        retryButton.layoutParams = FrameLayout.LayoutParams(Dimens.contentSize, Dimens.buttonHeight).apply {
            topMargin = Dimens.buttonTopMargin
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
        addView(retryButton, retryButton.layoutParams)
    }
}
