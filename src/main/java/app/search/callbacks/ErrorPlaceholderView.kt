/*
 * Builds a placeholder of an icon over a hint text. The icon resource is turned into a URI string
 * and loaded through AsyncImageView. Both children are centred, and negative top margins from
 * Dimens pull them upward.
 */
package app.search.callbacks

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.ResourceUris
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.android.community.supreme.common.infrastruct.image.model.Image

class ErrorPlaceholderView(context: Context, iconResId: Int, hint: String) : FrameLayout(context) {

    private var iconView = AsyncImageView(context)
    private var hintTextView = TextView(context)

    init {
        val iconUri = ResourceUris.uriOf(iconResId).toString()
        val imageModel = Image(iconUri, 0)
        iconView.setImage(imageModel)
        // When the icon has no layout params yet, the fallback centres it and pulls it up by
        // placeholderIconTopMargin.
        val iconParams = iconView.layoutParams ?: LayoutParams(Dimens.placeholderIconSize, Dimens.placeholderIconSize).apply {
            this.gravity = Gravity.CENTER
            this.topMargin = -Dimens.placeholderIconTopMargin
        }
        addView(iconView, iconParams)
        hintTextView.text = hint
        hintTextView.textSize = 14f
        hintTextView.setTextColor(Dimens.textColor)
        // The hint gets the same fallback, pulled up by hintTopMargin.
        val hintParams = hintTextView.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            this.gravity = Gravity.CENTER
            this.topMargin = -Dimens.hintTopMargin
        }
        addView(hintTextView, hintParams)
    }

}
