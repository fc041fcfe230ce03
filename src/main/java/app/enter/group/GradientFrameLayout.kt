/*
 * Wraps a single content view, stretched to fill, in a FrameLayout whose background is a white
 * rounded shadow drawable built from Dimens values.
 */
package app.enter.group

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import app.shadow.ShadowDrawable.ShadowParams

/**
 * Only a programmatic constructor that takes the content view exists, so lint's check for the XML
 * inflation constructors is silenced.
 */
@SuppressLint("ViewConstructor")
class GradientFrameLayout(context: Context, content: View) :
    FrameLayout(context) {
    init {
        val radius = Dimens.shadowRadius
        background = HighlightUtils.createShadowDrawable(
            Color.WHITE,
            Dimens.shadowCornerRadius.toFloat(),
            ShadowParams(
                radius,
                0f,
                Dimens.shadowOffsetY.toFloat(),
                Dimens.shadowPadding,
                intArrayOf(radius.toInt(), radius.toInt(), radius.toInt(), Dimens.dotSize)
            )
        )
        addView(content, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}
