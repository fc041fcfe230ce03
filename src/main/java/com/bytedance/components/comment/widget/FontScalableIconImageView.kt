/*
 * Resizes an icon view's layout size by the system font scale when a comment setting enables it.
 * Every image setter funnels into checkDrawableChanged, which recomputes only when the drawable
 * object has changed. Padding and layout-param changes always recompute, because the stored size
 * includes padding and lives in the layout params.
 */
package com.bytedance.components.comment.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.player.CoroutineUtils
import com.bytedance.components.comment.settings.CommentSettingsManager

private const val DEFAULT_SCALE = 1.0f

class FontScalableIconImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs, 0) {

    private var lastDrawable: Drawable? = null

    fun checkDrawableChanged() {
        // Compares by reference, so assigning the same drawable object again does not trigger a
        // resize.
        if (lastDrawable != drawable) {
            lastDrawable = drawable
            adjustSizeForFontScale()
        }
    }

    /**
     * According to font scale configuration, adjust the actual size of the drawable.
     */
    fun adjustSizeForFontScale() {
        if (!CommentSettingsManager.instance().iconSizeChangeWithFontScaleEnabled()) {
            return
        }
        val drawable = this.drawable ?: return
        val layoutParams = layoutParams ?: return
        // A missing context, or a non-positive scale, falls back to 1.0, which keeps the icon at
        // its intrinsic size.
        val globalFontScale = context?.applicationContext?.resources?.configuration?.fontScale ?: 1.0f
        val fontScale = if (globalFontScale > 0) globalFontScale else DEFAULT_SCALE
        if (fontScale <= 0 || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return
        val preWidth = layoutParams.width
        val preHeight = layoutParams.height
        // The new size is written into the existing layout params object and includes padding. For
        // this reason, a later padding change must trigger a recompute, as setPadding does.
        layoutParams.width = CoroutineUtils.newLength(drawable.intrinsicWidth * fontScale) + paddingLeft + paddingRight
        layoutParams.height = CoroutineUtils.newLength(drawable.intrinsicHeight * fontScale) + paddingTop + paddingBottom
        // Requesting layout only on an actual change avoids a layout pass when setters repeat with
        // the same values.
        if (preWidth != layoutParams.width || preHeight != layoutParams.height) {
            requestLayout()
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        checkDrawableChanged()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        checkDrawableChanged()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        checkDrawableChanged()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        checkDrawableChanged()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        adjustSizeForFontScale()
    }

    /**
     * The size is stored in the layout params, so it is recomputed when they are set.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // The params must be attached first, because adjustSizeForFontScale reads them from the
        // view and returns early when there are none.
        super.setLayoutParams(params)
        adjustSizeForFontScale()
    }
}
