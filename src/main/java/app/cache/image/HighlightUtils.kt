/*
 * Helpers for styled text, colors and shadow backgrounds; they share no state. highlight copies a
 * string into a SpannableString, can tint all of it, then colors every match of a query or makes
 * each match clickable. withAlpha replaces a color's alpha byte. createShadowDrawable gives a
 * ShadowDrawable a rounded shape and fill color, then wraps it in a one-layer LayerDrawable inset
 * by the shadow padding.
 */
package app.cache.image

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import app.anim.config.Dimens
import app.shadow.ShadowDrawable

object HighlightUtils {

    fun highlight(query: String, originString: String, highlightColor: Int,
                  textColor:Int = Dimens.NO_COLOR, ignoreCase: Boolean = true,
          colorClickableSpanListener: View.OnClickListener? = null): SpannableString {

        val spannable = SpannableString(originString)
        // The base color covers the whole string and is set before any match span.
        if(textColor != Dimens.NO_COLOR)
            spannable.setSpan(
                ForegroundColorSpan(textColor),
                0,
                originString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

        // An empty query is skipped because indexOf finds an empty string at every index, so
        // fromIndex would never advance and the loop would never end.
        if (query != "") {
            var fromIndex = 0
            while (originString.indexOf(query, fromIndex, ignoreCase) != -1) {
                val index = originString.indexOf(query, fromIndex, ignoreCase)
                // 每处匹配需要单独的span对象, 同一对象再次setSpan只会被移动
                val span =
                    if (colorClickableSpanListener != null)
                        ColorClickableSpan(colorClickableSpanListener, highlightColor)
                    else
                        ForegroundColorSpan(highlightColor)
                spannable.setSpan(
                    span, index, index + query.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Searching resumes after the match, so matches never overlap: query "aa" in "aaa"
                // is marked only at 0..2.
                fromIndex = index + query.length
            }
        }

        return spannable
    }


    /**
     * 比如[withAlpha](0.2f, -0xff0d0b) == 0x3300f2f5
     */

    fun withAlpha(alpha: Float, color: Int): Int {
        // Alpha is truncated and then clamped to 0..255, so 0.5f gives 127 (0x7F) and 1.5f gives
        // 255.
        val a = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        val rgb = color and 0x00FFFFFF
        // The alpha byte and the masked RGB bits don't overlap, so adding them gives the same
        // result as a bitwise OR.
        return a + rgb
    }

    /**
     *
     * Create a shadow shaped drawable.
     *
     * @param shapeColor    A color represent content shape color.
     * @param shapeCornerRadius A value represent content shape corner radius.
     * @param shadowParams  [@link ShadowParams].
     * @return A drawable.
     */
    fun createShadowDrawable(
        @ColorInt shapeColor: Int,
        shapeCornerRadius: Float,
        shadowParams: ShadowDrawable.ShadowParams
    ): LayerDrawable {
        val shapeDrawable = ShadowDrawable(shadowParams)

        val radius = shapeCornerRadius
        // RoundRectShape takes eight radii, an x and y pair for each corner, so all four corners
        // get the same radius.
        val outerRadius =
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        shapeDrawable.setShape(RoundRectShape(outerRadius, null, null))
        shapeDrawable.paint.setColor(shapeColor)

        if (shadowParams.padding.size == 4) {
            val drawable: LayerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    shapeDrawable
                )
            )
            val padding: IntArray = shadowParams.padding
            // Padding is read as left, top, right, bottom, the order setLayerInset takes for layer
            // 0.
            drawable.setLayerInset(
                0,
                padding[0],
                padding[1],
                padding[2],
                padding[3]
            )
            return drawable
        } else {
            throw ArrayIndexOutOfBoundsException("ShadowParams padding must have 4 values")
        }
    }
    }
